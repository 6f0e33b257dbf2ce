/*
 * Declares no members, so implementing it adds no methods.
 */
package com.fenvirex.camping.view;

public interface Marker {

}
