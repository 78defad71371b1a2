/*
 * Declares an empty class with only the default constructor.
 */
package com.synenex.JZKFcanjiren.Bean;

public class RehabilitationServiceApplyBean {
}
