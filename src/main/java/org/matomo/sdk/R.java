package org.matomo.sdk;

/**
 * The Matomo resources
 */
@SuppressWarnings("all")
public final class R {

	private R() {}
	public static final class string {

		private string() {}

		public static final int share = 2131692733;

		public static final int app_name = 2131689810;

		public static final int live = 2131691584;

		public static final int clear_log = 2131689938;

		public static final int log_send_no_app = 2131691586;

		public static final int placeholder = 2131692211;

	}

	public static final class id {

		private id() {}

		public static final int view_tree_lifecycle_owner = 2131231548;

	}

	public static final class xml {

		private xml() {}

		public static final int provider_paths = 2131886085;

	}

}
