/*
 * Three consent states: Unknown, Denied and Granted.
 */
package com.zalvotor.tracking;

public enum UserConsent {
  Unknown, Denied, Granted
}
