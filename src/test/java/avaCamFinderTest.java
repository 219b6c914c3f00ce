/*
 * Tests camera discovery end to end over loopback: two sockets on port 10001 play cameras, and the
 * finder's request is redirected to 127.0.0.1. The cameras reply to port 10000. Setup runs once,
 * so both tests share the panel it fills.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

public class avaCamFinderTest {

	static DatagramSocket camera1, camera2;
	static String request;

	@BeforeClass
	public static void start() throws Exception {
		// Set before main runs, so SocketTest's default address is loopback rather than the
		// network.
		System.setProperty("broadcast", "127.0.0.1");
		camera1 = new DatagramSocket(new InetSocketAddress("127.0.0.1", 10001));
		camera2 = new DatagramSocket(new InetSocketAddress("127.0.0.2", 10001));
		avaCamFinder.main(new String[0]);
		request = receive(camera1);
		// The repeated reply and the NO_CAM# message check that each camera is listed once and
		// that other messages are ignored.
		answer(camera1, "RE_WHOIS_AVA_CAM#MAC=001122AABB01&version=1.0.2&");
		answer(camera1, "RE_WHOIS_AVA_CAM#MAC=001122AABB01&version=1.0.2&");
		answer(camera2, "NO_CAM#");
		answer(camera2, "RE_WHOIS_AVA_CAM#MAC=001122AABB02&version=2.3.1&");
		// Polls for up to 5 seconds (50 times 100 ms) until the panel holds two button-label
		// pairs.
		for (int i = 0; i < 50 && avaCamFinder.myPanel.getComponentCount() < 4; i++) Thread.sleep(100);
	}

	static String receive(DatagramSocket camera) throws Exception {
		DatagramPacket packet = new DatagramPacket(new byte[64], 64);
		camera.setSoTimeout(5000);
		camera.receive(packet);
		return new String(packet.getData(), 0, packet.getLength());
	}

	static void answer(DatagramSocket camera, String message) throws Exception {
		camera.send(new DatagramPacket(message.getBytes(), message.length(), camera.getLocalAddress(), 10000));
	}

	@Test
	public void listsEachAnsweringCameraOnce() {
		assertEquals("WHOIS_AVA_CAM#", request);
		String rows = "";
		Component[] parts = avaCamFinder.myPanel.getComponents();
		for (int i = 0; i < parts.length; i += 2)
			rows += ((JButton) parts[i]).getText() + "|" + ((JLabel) parts[i + 1]).getText() + "|";
		assertEquals("127.0.0.1|MAC ID: 001122AABB01    Version:1.0.2|127.0.0.2|MAC ID: 001122AABB02    Version:2.3.1|", rows);
	}

	/**
	 * Component 2 is the second camera's button, because each row adds a button and then a label.
	 */
	@Test
	public void clickAsksThatCameraToBeep() throws Exception {
		((JButton) avaCamFinder.myPanel.getComponent(2)).doClick();
		assertEquals("BEEP_AVA_CAM#", receive(camera2));
	}
}
