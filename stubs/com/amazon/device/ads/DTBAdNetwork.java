// Stand-in for Amazon APS's list of mediation platforms it bids into.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    MAX
}
