package unnamed;

/**
 * One step of a bitsliced network: transforms the words of the state it was built with.
 */
interface BlockCipher {

    void transform(byte[] in, byte[] out);
}
