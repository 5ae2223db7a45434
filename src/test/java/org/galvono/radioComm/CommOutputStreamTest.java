/*
 * Checks that bytes written to a CommOutputStream leave through its RXTX serial port, and that
 * writes with no port are dropped. StandIn.start runs socat once for the whole class, joining a
 * pseudo-terminal at LINK to a second one at FAR_END, so what RXTX writes to LINK can be read from
 * FAR_END. Both tests read the static CommOutputStream.serialPort, so they share one port state.
 */
package org.galvono.radioComm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.DataInputStream;
import java.io.FileInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** In name order: the port-less case must run before the port is open for the whole JVM. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CommOutputStreamTest {
    /**
     * Path registered with RXTX by StandIn.start through the gnu.io.rxtx.SerialPorts property.
     */
    private static final String LINK = "/tmp/radioComm-link";
    /**
     * Other socat end, opened as a plain file to read what was written to LINK.
     */
    private static final String FAR_END = "/tmp/radioComm-far";
    private static Process link;

    @BeforeClass
    public static void startLink() throws Exception {
        link = StandIn.start(LINK, "pty,raw,echo=0,link=" + FAR_END);
    }

    @AfterClass
    public static void stopLink() {
        link.destroy();
    }

    @Test
    public void dropsWritesWithoutPort() throws Exception {
        // This path was never registered, so no port opens; write must return without throwing.
        new CommOutputStream("/tmp/radioComm-none", 9600, true).write("lost".getBytes());
        assertNull(CommOutputStream.serialPort);
    }

    @Test(timeout = 10000)
    public void writeLeavesThroughPort() throws Exception {
        try (FileInputStream farEnd = new FileInputStream(FAR_END)) {
            new CommOutputStream(LINK, 9600, true).write("ping".getBytes());
            byte[] got = new byte[4];
            // readFully blocks until all 4 bytes arrive, so the 10 second timeout fails a write
            // that never reaches the port.
            new DataInputStream(farEnd).readFully(got);
            assertEquals("ping", new String(got));
        }
    }
}
