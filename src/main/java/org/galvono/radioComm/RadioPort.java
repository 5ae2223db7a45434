/*
 * Wraps the shared serial port as a pair of streams: the constructor opens the port through
 * CommOutputStream when none is open, then takes its input stream and drives RTS low.
 */
package org.galvono.radioComm;

import java.io.InputStream;

public class RadioPort {
	private static CommOutputStream oStream = null;
    private static InputStream iStream = null;

	public RadioPort(boolean dummy, String comPort, int baudRate) {
		try {
			// Created until a port opens; later instances reuse that port and ignore comPort and baudRate.
			if (null == RadioPort.oStream || null == CommOutputStream.serialPort) {
				RadioPort.oStream = new CommOutputStream(comPort, baudRate, true);
			}
			// Exceptions are only printed; if the port stays closed, the static input stream keeps
			// its earlier value, which may be null.
			if (null != CommOutputStream.serialPort) {
				iStream = CommOutputStream.serialPort.getInputStream();
				RadioPort.oStream.setRTS(false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public InputStream getInputStream() {
		return iStream;
	}
	
	public CommOutputStream getCommOutputStream() {
		return oStream;
	}
}
