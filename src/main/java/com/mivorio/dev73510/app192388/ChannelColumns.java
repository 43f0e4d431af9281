package com.mivorio.dev73510.app192388;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * BaseColumns supplies _ID; channelsUri addresses the channels table.
 */
public final class ChannelColumns implements BaseColumns {

	/**
	 * The content:// style URI for this table
	 */
	public static final Uri channelsUri = Uri.parse("content://com.mivorio.dev73510.app192388.provider.RSSFeed/channels");
}
