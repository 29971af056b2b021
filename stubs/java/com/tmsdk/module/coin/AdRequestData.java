// Stand-in for the Tencent coin-task SDK (TMSDK coin module, not served): the ad position of a request.
package com.tmsdk.module.coin;

import java.util.List;

public class AdRequestData {
    public int positionId;
    public List<Integer> positionFormatTypes;
}
