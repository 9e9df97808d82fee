// Stand-in for the pay plug-in's utils: which fee points are verify-code (MM) ones and which are SMS
// ones (ids of KsPay's fee points), and the pattern of a mainland mobile number.
package com.renmelio.pay;

import java.util.Arrays;
import java.util.List;

public class PayUtils {

	public List getMMChannelId() {
		return Arrays.asList("1001", "1002");
	}

	public List getSmsChannelId() {
		return Arrays.asList("1003", "1004");
	}

	public String getPhoneFormat() {
		return "^1[3-9]\\d{9}$";
	}
}
