// Stand-in for the pay plug-in's PayListener: the channel list, and each payment's result
// (map "code": "100" paid, anything else not; "msg": the text).
package com.renmelio.pay;

import java.util.List;
import java.util.Map;

public interface PayListener {
	void onGetChannel(List channels, String type);

	void onResult(Map result);
}
