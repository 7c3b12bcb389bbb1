// Stand-in for the Gensee SDK's com.gensee.routine.UserInfo (the SDK cannot be had); the app only logs it.
package com.gensee.routine;

public class UserInfo {
}
