/*
 * Stand-in for the cameras (devices), not a camera. Each argument IP=MAC=version is one camera
 * on UDP port 10001 of its own loopback IP. The socket on the wildcard address hears WHOIS_AVA_CAM#
 * sent to 127.0.0.1 and has every camera answer; a camera's own socket answers WHOIS_AVA_CAM# for
 * that camera and prints "<IP> beeps" on BEEP_AVA_CAM#.
 */
import java.net.*;
import java.util.*;

public class AvaCam {
	static Map<DatagramSocket, String> answers = new LinkedHashMap<>();

	public static void main(String[] args) throws Exception {
		for (String arg : args) {
			String[] camera = arg.split("=");
			answers.put(bind(InetAddress.getByName(camera[0])), "RE_WHOIS_AVA_CAM#MAC=" + camera[1] + "&version=" + camera[2] + "&");
		}
		for (DatagramSocket camera : answers.keySet()) serve(camera, List.of(camera));
		serve(bind(null), answers.keySet());
	}

	static DatagramSocket bind(InetAddress ip) throws Exception {
		DatagramSocket socket = new DatagramSocket(null);
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(ip, 10001));
		return socket;
	}

	static void serve(DatagramSocket socket, Collection<DatagramSocket> cameras) {
		new Thread(() -> {
			try {
				byte[] buf = new byte[1024];
				while (true) {
					DatagramPacket packet = new DatagramPacket(buf, buf.length);
					socket.receive(packet);
					String message = new String(buf, 0, packet.getLength());
					if (message.equals("WHOIS_AVA_CAM#")) {
						for (DatagramSocket camera : cameras) {
							byte[] answer = answers.get(camera).getBytes();
							camera.send(new DatagramPacket(answer, answer.length, packet.getAddress(), 10000));
						}
					} else if (message.equals("BEEP_AVA_CAM#") && answers.containsKey(socket)) {
						System.out.println(socket.getLocalAddress().getHostAddress() + " beeps");
					}
				}
			} catch (Exception ex) {
				System.out.println("Camera stopped: " + ex.getMessage());
			}
		}).start();
	}
}
