package com.melvavan.nconnect;

/**
 * Events raised by the reader itself, e.g. its trigger being pressed or released.
 */
public enum ReaderEvent {
	TRIGGER_ON,
	TRIGGER_OFF
}
