/*
 * Checks that RadioPort opens the registered path at the requested baud rate with 8 data bits, 1
 * stop bit and no parity. It also checks that its streams reach the port. socat runs cat at the
 * far side of RADIO, so every byte written comes straight back on the input stream. The opened
 * port is read through the static CommOutputStream.serialPort, which all tests share. Line
 * settings made through the CommOutputStream are then checked on that same object.
 */
package org.galvono.radioComm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import gnu.io.SerialPort;

import java.io.DataInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** In name order: the failed open must come before the port is open for the whole JVM. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RadioPortTest {
    private static final String RADIO = "/tmp/radioComm-radio";
    private static Process radio;

    @BeforeClass
    public static void startRadio() throws Exception {
        // "exec:cat" echoes everything written to RADIO back to it.
        radio = StandIn.start(RADIO, "exec:cat");
    }

    @AfterClass
    public static void stopRadio() {
        radio.destroy();
    }

    @Test
    public void failedOpenIsRetriedByNextRadioPort() {
        // Open fails on an unregistered path; the next RadioPort must still open RADIO, so a
        // failure leaves nothing blocking later opens.
        new RadioPort(true, "/tmp/radioComm-unplugged", 19200);
        assertNotNull(new RadioPort(true, RADIO, 19200).getInputStream());
    }

    @Test(timeout = 10000)
    public void radioLinkOpens8N1AndEchoes() throws Exception {
        RadioPort port = new RadioPort(true, RADIO, 19200);
        // Read after the constructor, which leaves the opened port in this static field.
        SerialPort serial = CommOutputStream.serialPort;
        assertEquals(19200, serial.getBaudRate());
        assertEquals(SerialPort.DATABITS_8, serial.getDataBits());
        assertEquals(SerialPort.STOPBITS_1, serial.getStopBits());
        assertEquals(SerialPort.PARITY_NONE, serial.getParity());

        port.getCommOutputStream().write("ping".getBytes());
        byte[] back = new byte[4];
        // Bytes come back only through cat's echo; readFully waits for all 4.
        new DataInputStream(port.getInputStream()).readFully(back);
        assertEquals("ping", new String(back));
    }

    @Test
    public void lineControlReachesPort() throws Exception {
        CommOutputStream out = new RadioPort(true, RADIO, 19200).getCommOutputStream();
        // Set through the stream and read back from the port, proving the call is passed to the
        // port itself.
        out.setFlowControlMode(SerialPort.FLOWCONTROL_RTSCTS_IN);
        assertEquals(SerialPort.FLOWCONTROL_RTSCTS_IN, CommOutputStream.serialPort.getFlowControlMode());
    }
}
