// Stand-in for the broker API's CollateralInquiry: a request for the accounts of a login.
package com.pridaria.fix.posttrade;

import com.pridaria.fix.FixMessage;

public class CollateralInquiry extends FixMessage {
}
