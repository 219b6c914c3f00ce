/*
 * Discovers cameras on the network and lists them in a Swing window. main sets up the frame,
 * starts a UDP receiver on port 10000 through listen, then sends the WHOIS_AVA_CAM# request with
 * SocketTest. The receiver thread parses each RE_WHOIS_AVA_CAM# reply, skips IPs already in
 * cameraIps, and adds a button and a MAC/version label for each new camera.
 */
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/* 
 * Brief:		ava camera finder
 * Description: Sends a discovery request, then displays each answering camera's
 * 				IP and MAC address in GUI, together with its firmware version.
 */
public class avaCamFinder {

	static DatagramSocket socket;
	static JFrame frame = new JFrame();
	static JPanel myPanel = new JPanel();
	static JScrollPane pane = new JScrollPane(myPanel);
	static List<String> cameraIps = new ArrayList<String>();
	
	public static void main(String[] args) {
		frame.setSize(500, 300);
		frame.setTitle("avaCamFinder");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Listening starts before the request goes out so that early replies find the socket
		// already bound.
		listen();
		SocketTest net = new SocketTest();
		net.sendMessage("WHOIS_AVA_CAM#");
		myPanel.setLayout(new BoxLayout(myPanel, BoxLayout.Y_AXIS));
		frame.getContentPane().add(pane);
		frame.setVisible(true);
	}
	
	public static void listen() {
		try {
			// If binding fails, the outer catch prints the error and no receiver thread runs,
			// leaving the list empty.
			socket = new DatagramSocket(10000);
			socket.setBroadcast(true);
			new Thread() {
				public void run() {
					byte[] recvBuf = new byte[1024];
					while(true) {
						DatagramPacket packet = new DatagramPacket(recvBuf, recvBuf.length);
						try{
							socket.receive(packet);
							String message = new String(packet.getData(), 0, packet.getLength());
							if(message.startsWith("RE_WHOIS_AVA_CAM#")) {
								String ipis = packet.getAddress().getHostAddress();
								// MAC is the 12 characters after "MAC=", version follows "version=" up to the next '&'
								int ind = message.indexOf("MAC")+4;
								int ind2 = message.indexOf("version")+8;
								String macis = "MAC ID: "+ message.substring(ind, ind+12);
								// For a reply containing "version=1.2&x", substring yields "1.2&x"
								// and split keeps "1.2".
								String veris = " Version:"+ message.substring(ind2).split("&")[0];
								boolean isContain = false;
								for (String item : cameraIps) {
									if(item.equals(ipis)) {
										isContain = true;
									}
								}
								if (!isContain) {
									cameraIps.add(ipis);
									// cameraIps is used only on this receiver thread, while widget
									// changes are handed to the Swing event thread.
									SwingUtilities.invokeLater(() -> {
										JButton button = new JButton(ipis);
										button.addActionListener(new BeepAction());
										myPanel.add(button);
									
										JLabel label = new JLabel(macis.trim() + "    " + veris.trim());
										label.setHorizontalAlignment(JLabel.CENTER);
										label.setOpaque(true);
										myPanel.add(label);	
										myPanel.revalidate();
										myPanel.repaint();
									});
								}	
							}
						}catch(Exception ex) {
							// A failed receive is printed and the loop keeps waiting for further
							// replies.
							System.out.println("Cannot receive package: "+ex.getMessage());
						}
					}
				}
			}.start();
		}catch(Exception ex) {
			System.out.println("Server side problem occured: "+ex.getMessage());
		}
	}
}
