// Stand-in for the Vivo unified push callback (com.vivo.push.ups.UPSTurnCallback).
package com.vivo.push.ups;

public interface UPSTurnCallback {
    void onResult(CodeResult result);
}
