// Stand-in for the Gensee SDK's com.gensee.entity.PayInfo (the SDK cannot be had); the app only passes it on.
package com.gensee.entity;

public class PayInfo {
}
