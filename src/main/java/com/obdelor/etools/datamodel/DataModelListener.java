package com.obdelor.etools.datamodel;

import android.content.Context;

/**
 * Interface for listening to data model events
 */
public interface DataModelListener {

	/**
	 * @return context for the download service
	 */
	Context getContextForDownloadService();

	/**
	 * Called when DataModel starts operation
	 * @param operation operation which started
	 */
	void dataModelOperationStarted(DownloadOperation operation);

	/**
	 * Called when DataModel operation has finished successfully
	 * @param operation operation which has finished successfully
	 * @param httpStatus HTTP status from DataResponse
	 * @param parsedObject result of operation
	 */
	void dataModelOperationSuccessful(DownloadOperation operation, int httpStatus, Object parsedObject);

	/**
	 * Called when DataModel operation has failed
	 * @param operation operation which has finished with error
	 * @param httpStatus HTTP status from DataResponse
	 */
	void dataModelOperationFailed(DownloadOperation operation, int httpStatus);
}
