/*
 * Declares no members; JsonPostTask only stores an instance of it.
 */
package com.pelritec.internal;

public class RequestSender {
}
