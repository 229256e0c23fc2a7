// Stand-in for the UnionPay SDK (not served by any registry): answer to UPPayAssistEx.getSEPayInfo.
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {

    void onResult(String seName, String seType, int resultStatus, Bundle resultData);

    void onError(String seName, String seType, String errorCode, String errorDesc);
}
