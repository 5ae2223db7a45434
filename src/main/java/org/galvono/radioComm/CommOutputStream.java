/*
 * Opens a named serial port through the RXTX gnu.io API and exposes it as an OutputStream, with
 * helpers for flow control, the RTS line and listing serial port names. The constructor scans the
 * port identifiers and opens the serial port whose name matches, setting 8 data bits, 1 stop bit
 * and no parity. It keeps the port and its output stream in static fields, which write, close,
 * setFlowControlMode and setRTS act on; each does nothing while no port is open.
 */
package org.galvono.radioComm;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.JOptionPane;

/**
 * All port state is static, so every instance shares one serial port and stream, a new
 * instance replaces them for all, and closing any instance closes them for all.
 */
public class CommOutputStream extends OutputStream {
    static OutputStream outputStream = null;
    static SerialPort serialPort = null;
    static CommPortIdentifier portId;
    static Enumeration portList;

    /**
     * If no serial port has the given name, nothing is opened and the static fields keep whatever
     * an earlier instance left. If the port is held elsewhere, an error dialog is shown and the
     * constructor returns without throwing.
     */
    @SuppressWarnings("deprecation")
	public CommOutputStream(String port, int baud, boolean isDummy) throws IOException {
        portList = CommPortIdentifier.getPortIdentifiers();
        while (portList.hasMoreElements()) {
            portId = (CommPortIdentifier) portList.nextElement();
            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                if (portId.getName().equals(port)) {
                    try {
                        // Waits up to 2000 ms for the port to become free, registering "jLog" as
                        // its owner.
                        serialPort = (SerialPort)portId.open("jLog", 2000);
                    } catch (PortInUseException e) {
                    	JOptionPane.showMessageDialog(null, "Could not open " + port +".\n" + e.getMessage(), "I/O Error", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    try {
                        // A rejected baud rate or frame setting is only printed, so the port stays
                        // open and its output stream is still fetched.
                        serialPort.setSerialPortParams(baud, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
                    } catch (UnsupportedCommOperationException e) {
                        e.printStackTrace();
                    }
                    try {
                        outputStream = serialPort.getOutputStream();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void write(int b) throws IOException {
        // Bytes written before a port opens, or after close, are dropped without any error.
        if (outputStream != null) {
            outputStream.write(b);
        }
    }

    public void close() {
        // Closing releases the port for every instance; a second close, from this or any other
        // instance, finds null and does nothing.
        if (null != CommOutputStream.serialPort) {
            CommOutputStream.serialPort.close();
            CommOutputStream.serialPort = null;
            outputStream = null;
        }
    }

    public void setFlowControlMode(int mode) throws UnsupportedCommOperationException {
        if (null != CommOutputStream.serialPort) {
            CommOutputStream.serialPort.setFlowControlMode(mode);
        }
    }

    public void setRTS(boolean val) {
        if (null != CommOutputStream.serialPort) {
            CommOutputStream.serialPort.setRTS(val);
        }
    }

    /**
     * Example: with three serial ports the result has length 20 and entries 3 to 19 are null; a
     * 21st port grows it to 40 before being stored, so the names end at the first null entry.
     */
    public String[] getPortList() {
        // 20 slots, grown by 20 when full: unused entries stay null.
        String[] arr = new String[20];
        int ix = 0;
        CommPortIdentifier portId;
        Enumeration portList;

        portList = CommPortIdentifier.getPortIdentifiers();

        if (null != portList) {
            while (portList.hasMoreElements()) {
                portId = (CommPortIdentifier) portList.nextElement();
                if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                    if (ix == arr.length) {
                        arr = Arrays.copyOf(arr, ix + 20);
                    }
                    arr[ix++] = portId.getName();
                }
            }
        }
        return arr;
    }
}
