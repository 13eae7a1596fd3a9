/*
 * Only passes the Context to BaseDBSupport2; DbSupport calls its inherited statics.
 */
package com.vn.taldelia.db;

import android.content.Context;

import com.telpoo.frame.database.BaseDBSupport2;

public class MyDb extends BaseDBSupport2 {

	protected MyDb(Context context) {
		super(context);
	}
	
}
