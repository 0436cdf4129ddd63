package com.renvenix.golo3.socket.message;

/**
 * Head of a connector frame. On the wire a frame is
 * {@code 55 AA | addr(2) | packLength(2) | counter(1) | command(2) | body | check(1)}:
 * packLength counts counter, command and body (body length + 3), and check is the XOR of every
 * byte after the 2-byte start marker up to the end of the body. Requests use addr F0 F8 and
 * command 2F xx; the connector answers with command 6F xx and the same counter.
 */
public class MsgHead {
    public static final byte[] START = {0x55, (byte) 0xAA};
    /** Bytes of a head on the wire. */
    public static final int LENGTH = 9;

    private byte[] addr = new byte[2];
    private byte[] packLength = new byte[2];
    private byte[] counter = new byte[1];
    private byte[] command = new byte[2];

    public void setAddr(byte[] addr) {
        this.addr = addr;
    }

    public byte[] getCommand() {
        return command;
    }

    public void setCommand(byte[] command) {
        this.command = command;
    }

    public byte[] getCounter() {
        return counter;
    }

    public void setCounter(byte[] counter) {
        this.counter = counter;
    }

    public void setPackLength(byte[] packLength) {
        this.packLength = packLength;
    }

    /** The head as sent: start marker, addr, packLength, counter, command. */
    public byte[] compoundMsgHead() {
        byte[] head = new byte[LENGTH];
        System.arraycopy(START, 0, head, 0, 2);
        System.arraycopy(addr, 0, head, 2, 2);
        System.arraycopy(packLength, 0, head, 4, 2);
        head[6] = counter[0];
        System.arraycopy(command, 0, head, 7, 2);
        return head;
    }
}
