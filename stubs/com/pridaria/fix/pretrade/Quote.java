// Stand-in for the broker API's Quote: a dealer quote.
package com.pridaria.fix.pretrade;

import com.pridaria.fix.FixMessage;

public class Quote extends FixMessage {
}
