/*
 * Orders InetAddress values for display. Ordinary addresses come first, then those starting "0.",
 * then "192.", and "127." last. Within the same group, addresses are sorted by plain string
 * comparison of their text form.
 */
package alroza.bee;

import java.net.InetAddress;
import java.util.Comparator;

/**
 * This comparator lists most usual addresses on the top
 */
class WinSrvrAddressComparator implements Comparator {

	private final WinSrvr owner;

	WinSrvrAddressComparator(WinSrvr owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Object o1, Object o2) {
		String address1 = ((InetAddress) o1).getHostAddress(), address2 = ((InetAddress) o2).getHostAddress();

		if (address1.startsWith("127.") == true && address2.startsWith("127.") == false)
			return 1;
		if (address2.startsWith("127.") == true && address1.startsWith("127.") == false)
			return -1;
		if (address1.startsWith("192.") == true && address2.startsWith("192.") == false)
			return 1;
		if (address2.startsWith("192.") == true && address1.startsWith("192.") == false)
			return -1;
		if (address1.startsWith("0.") == true && address2.startsWith("0.") == false)
			return 1;
		if (address2.startsWith("0.") == true && address1.startsWith("0.") == false)
			return -1;
		return address1.compareTo(address2);
	}
}
