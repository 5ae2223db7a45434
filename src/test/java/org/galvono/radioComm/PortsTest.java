/*
 * Checks the port listings and version string from Ports against socat echoing through cat at
 * RADIO. The setup starts socat, which registers RADIO as the only serial path for RXTX. It then
 * lists the serial ports once, and the tests share that list.
 */
package org.galvono.radioComm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class PortsTest {
    private static final String RADIO = "/tmp/radioComm-listed";
    private static Process radio;
    /**
     * Array with a fixed number of slots; unused slots may be null.
     */
    private static String[] serial;

    @BeforeClass
    public static void listPorts() throws Exception {
        radio = StandIn.start(RADIO, "exec:cat");
        // A port call comes first: RXTXVersion first leaves the driver without ports.
        serial = new Ports(true).getSerialPortList();
    }

    @AfterClass
    public static void stopRadio() {
        radio.destroy();
    }

    @Test
    public void serialListsNameTheStandIn() throws Exception {
        // Twenty slots whatever the number of ports found.
        assertEquals(20, serial.length);
        assertTrue(Arrays.asList(serial).contains(RADIO));
        // CommOutputStream lists ports with the same array contents as Ports.
        assertArrayEquals(serial, new CommOutputStream("/tmp/radioComm-none", 9600, true).getPortList());
    }

    @Test
    public void parallelListHoldsNoSerialPort() {
        String[] parallel = new Ports(true).getParallelPortList();
        assertEquals(20, parallel.length);
        // RADIO is registered only as a serial path, so it must not appear among the parallel
        // ports.
        assertFalse(Arrays.asList(parallel).contains(RADIO));
    }

    @Test
    public void versionNamesRxtx() {
        assertTrue(Ports.getSerialVersion().startsWith("RXTX-"));
    }
}
