// Stand-in for the Vivo unified push result (com.vivo.push.ups.CodeResult).
package com.vivo.push.ups;

public class CodeResult {
}
