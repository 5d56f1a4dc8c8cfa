/**
 * Declares three methods: a short checksum, a boolean test over a byte array, and a byte-array
 * getter.
 */
interface Packet {
	public short getChecksum();

	public boolean verify(byte[] data);

	public byte[] getBytes();
}
