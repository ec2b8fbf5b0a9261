// Stand-in for FacebookException of the Facebook SDK (com.facebook).
package com.facebook;

public class FacebookException extends RuntimeException {
}
