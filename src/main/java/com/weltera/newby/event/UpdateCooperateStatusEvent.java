/*
 * Event with no fields or methods; posting an instance signals only by its type.
 */
package com.weltera.newby.event;

public class UpdateCooperateStatusEvent {
}
