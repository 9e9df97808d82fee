// Stand-in for the QQ SDK's UiError. The stand-in never fails, so nothing makes one.
package com.tencent.tauth;

public class UiError {
}
