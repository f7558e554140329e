/*
 * Keeps the state shared by readers apart from their devices: the connected and scanning flags,
 * which only subclasses can set, the inventory session, the target memory bank, the scan speed,
 * and a listener list that subclasses can reach. Until a setter changes them, the session is ONE,
 * the bank is EPC and the speed is 0.
 */
package com.melvavan.nconnect;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State shared by every reader: listeners, connected/scanning flags and the scan settings.
 */
public abstract class AbstractRfidReader implements RfidReader {

	/**
	 * Copy-on-write, so subclasses can iterate over it while listeners are added or removed,
	 * without a ConcurrentModificationException.
	 */
	protected List<RfidEventListener> listeners = new CopyOnWriteArrayList<RfidEventListener>();

	private boolean connected;
	private boolean scanning;
	private RfidSession session = RfidSession.ONE;
	private MemoryBank targetMemory = MemoryBank.EPC;
	private int scanSpeed;

	@Override
	public Boolean isConnected() {
		// Autoboxed from the primitive field, so it never returns null.
		return connected;
	}

	protected void setConnected(boolean connected) {
		this.connected = connected;
	}

	@Override
	public Boolean isScanning() {
		return scanning;
	}

	protected void setScanning(boolean scanning) {
		this.scanning = scanning;
	}

	@Override
	public RfidSession getSession() {
		return session;
	}

	@Override
	public void setSession(RfidSession session) {
		this.session = session;
	}

	@Override
	public MemoryBank getTargetMemory() {
		return targetMemory;
	}

	@Override
	public void setTargetMemory(MemoryBank targetMemory) {
		this.targetMemory = targetMemory;
	}

	@Override
	public int getScanSpeed() {
		return scanSpeed;
	}

	@Override
	public void setScanSpeed(int scanSpeed) {
		this.scanSpeed = scanSpeed;
	}

	@Override
	public void registerListener(RfidEventListener listener) {
		// Locking the list makes contains and add one step, so two threads registering the same
		// listener at once still add it only once.
		synchronized (listeners) {
			if (!listeners.contains(listener)) listeners.add(listener);
		}
	}

	@Override
	public void removeListener(RfidEventListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	@Override
	public void removeAllListeners() {
		synchronized (listeners) {
			listeners.clear();
		}
	}
}
