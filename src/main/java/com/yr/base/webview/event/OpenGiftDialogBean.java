/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.yr.base.webview.event;

public class OpenGiftDialogBean {
}
