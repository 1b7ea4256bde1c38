// Stand-in for SmsContent_FromPhone (com.sms.tool, not in the first commit): it checked whether the user had
// sent the registration SMS. That check belongs to the registration (licence) rules, so this stand-in
// always refuses: it never reports a sent registration message.
package com.sms.tool;

import android.net.Uri;

public class SmsContent_FromPhone {

	public boolean CheckUserSendRegResult(Uri smsUri) {
		return false;
	}
}
