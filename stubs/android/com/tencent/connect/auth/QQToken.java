// Stand-in for the QQ SDK's QQToken: the session token handed to UserInfo.
package com.tencent.connect.auth;

public class QQToken {
}
