/*
 * Reuses AndroidX FileProvider behavior unchanged under its own class name.
 */
package com.obdelor.etools.helper;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider
{
}
