/*
 * Lists the names of the serial and parallel ports known to RXTX and reports the library version,
 * while as an OutputStream it discards every byte written. Each list method builds a fresh array
 * from a new port enumeration, so a result reflects the ports present at the time of that call.
 */
package org.galvono.radioComm;

import gnu.io.CommPortIdentifier;
import gnu.io.RXTXVersion;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;

public class Ports extends OutputStream {
    private static CommPortIdentifier portId;
    private static Enumeration portList;

    public Ports(boolean isDummy) {
    }

    public String[] getSerialPortList() {
        // 20 slots, grown by 20 when full: unused entries are null.
        String[] arr = new String[20];
        int ix = 0;
        CommPortIdentifier portId;
        Enumeration portList;

        portList = CommPortIdentifier.getPortIdentifiers();

        // A null enumeration gives the 20-entry all-null array instead of an exception.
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

    /**
     * Works like getSerialPortList but keeps PORT_PARALLEL identifiers; with no parallel ports the
     * result is 20 null entries.
     */
    public String[] getParallelPortList() {
        // Same 20 slots as the serial list, counting parallel ports only.
        String[] arr = new String[20];
        int ix = 0;
        CommPortIdentifier portId;
        Enumeration portList;

        portList = CommPortIdentifier.getPortIdentifiers();

        if (null != portList) {
            while (portList.hasMoreElements()) {
                portId = (CommPortIdentifier) portList.nextElement();
                if (portId.getPortType() == CommPortIdentifier.PORT_PARALLEL) {
                    if (ix == arr.length) {
                        arr = Arrays.copyOf(arr, ix + 20);
                    }
                    arr[ix++] = portId.getName();
                }
            }
        }
        return arr;
    }

    public void write(int b) {
    }

    /**
     * Returns the version string reported by the RXTX library in use.
     */
    public static String getSerialVersion() {
        return (RXTXVersion.getVersion());
    }
}
