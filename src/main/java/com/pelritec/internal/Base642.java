/*
 * Converts between raw bytes and base-64 text. decode takes its alphabet and starting state from a
 * new Base64Decoder. It runs a per-character state machine, with a fast path for whole
 * four-character groups, and returns a trimmed copy when fewer bytes came out than its buffer
 * holds. encode sizes its buffer exactly from the input length, the padding flag and the line
 * settings of a new Base64Encoder. It then writes leftover tail bytes, full groups, the final
 * partial group, padding and line breaks into that buffer.
 */
package com.pelritec.internal;

public class Base642 {

	public static byte[] decode(byte[] input, int flags) {
		// Three bytes per four characters, rounded down, is enough room, since skipped characters
		// and padding only lower the count; "QUI=" gets a 3-byte buffer and fills 2 of it.
		Base64Decoder decoder = new Base64Decoder(flags,
				new byte[input.length * 3 / 4]);

		boolean success = false;
		int state = decoder.state;
		// State 6 is the failed state; a decoder that starts in it skips decoding and ends in the
		// exception below.
		if (state != 6) {
			int len = input.length;
			int value = decoder.value;
			byte[] output = decoder.output;
			int[] alphabet = decoder.alphabet;
			int p = 0;
			int op = 0;
			boolean failed = false;

			decodeLoop:
			while (p < len) {
				// Only in state 0 is no group half read, so only then may whole groups be taken
				// directly.
				if (state == 0) {
					// Decode whole groups of four characters at once.
					while (p + 4 <= len
							&& (value = alphabet[input[p] & 0xff] << 18
									| alphabet[input[p + 1] & 0xff] << 12
									| alphabet[input[p + 2] & 0xff] << 6
									| alphabet[input[p + 3] & 0xff]) >= 0) {
						// A negative table entry keeps its sign bit through the shift, so the OR
						// goes negative and a skip or padding character drops to the slow path;
						// otherwise value holds 24 bits, written high byte first.
						output[op + 2] = (byte) value;
						output[op + 1] = (byte) (value >> 8);
						output[op] = (byte) (value >> 16);
						op += 3;
						p += 4;
					}
					// Input ending on a group boundary finishes here with state 0.
					if (p >= len) {
						break;
					}
				}

				// -1 marks a character to skip, -2 marks the padding '='.
				int d = alphabet[input[p++] & 0xff];

				// States 0 to 3 count the characters read of the current group; 4 means one '='
				// followed two characters and a second is required, and 5 means padding is done,
				// so only skipped characters may follow.
				switch (state) {
				case 0:
					if (d >= 0) {
						value = d;
						++state;
					} else if (d != -1) {
						failed = true;
						break decodeLoop;
					}
					break;
				case 1:
					if (d >= 0) {
						value = (value << 6) | d;
						++state;
					} else if (d != -1) {
						failed = true;
						break decodeLoop;
					}
					break;
				case 2:
					if (d >= 0) {
						value = (value << 6) | d;
						++state;
					} else if (d == -2) {
						// Two characters carry 12 bits; dropping the low 4 leaves one byte, so
						// "QQ==" gives 1040 >> 4 = 65.
						output[op++] = (byte) (value >> 4);
						state = 4;
					} else if (d != -1) {
						failed = true;
						break decodeLoop;
					}
					break;
				case 3:
					if (d >= 0) {
						value = (value << 6) | d;
						output[op + 2] = (byte) value;
						output[op + 1] = (byte) (value >> 8);
						output[op] = (byte) (value >> 16);
						op += 3;
						state = 0;
					} else if (d == -2) {
						// Three characters carry 18 bits, giving bytes from bits 17-10 and 9-2;
						// "QUI=" gives 66824, so the bytes are 65 and 66.
						output[op + 1] = (byte) (value >> 2);
						output[op] = (byte) (value >> 10);
						op += 2;
						state = 5;
					} else if (d != -1) {
						failed = true;
						break decodeLoop;
					}
					break;
				case 4:
					if (d == -2) {
						++state;
					} else if (d != -1) {
						failed = true;
						break decodeLoop;
					}
					break;
				case 5:
					if (d != -1) {
						failed = true;
						break decodeLoop;
					}
					break;
				}
			}

			// Flush the bits of an incomplete final group.
			if (!failed) {
				// Unpadded endings: a lone character (state 1) or a single '=' (state 4) cannot
				// form a byte and fails, while states 2 and 3 yield one and two bytes as padding
				// would.
				switch (state) {
				case 1:
				case 4:
					failed = true;
					break;
				case 2:
					output[op++] = (byte) (value >> 4);
					break;
				case 3:
					output[op++] = (byte) (value >> 10);
					output[op++] = (byte) (value >> 2);
					break;
				}
			}

			if (failed) {
				decoder.state = 6;
			} else {
				decoder.state = state;
				decoder.outputLength = op;
				success = true;
			}
		}

		if (!success) {
			throw new IllegalArgumentException("bad base-64");
		}

		// Maybe we got lucky and allocated exactly enough output space.
		if (decoder.outputLength == decoder.output.length) {
			return decoder.output;
		}

		// Need to shorten the array, so allocate a new one of the
		// right size and copy.
		byte[] output = new byte[decoder.outputLength];
		System.arraycopy(decoder.output, 0, output, 0, decoder.outputLength);
		return output;
	}

	public static byte[] encode(byte[] input, int flags) {
		Base64Encoder encoder = new Base64Encoder(flags, null);
		// Each full group of three bytes gives four characters; the remainder is added below.
		int output_len = input.length / 3 * 4;

		// Count the pad bytes.
		boolean do_padding = encoder.addPadding;
		// With padding, any remainder becomes a whole group, so 5 bytes give 4 + 4 = 8; without
		// it, 1 or 2 leftover bytes give 2 or 3 characters, so 5 bytes give 7.
		if (do_padding) {
			if (input.length % 3 > 0) {
				output_len += 4;
			}
		} else {
			switch (input.length % 3) {
			case 0:
				break;
			case 1:
				output_len += 2;
				break;
			case 2:
				output_len += 3;
				break;
			}
		}

		// Count the line-break characters.
		if (encoder.createLines && input.length > 0) {
			// A line holds 57 input bytes (19 groups, 76 characters), and a break also ends a
			// partial last line, so 58 bytes count 2 lines; empty input gets no break.
			int line_count = (input.length - 1) / 57 + 1;
			int line_separator_len = encoder.crlf ? 2 : 1;
			output_len += line_count * line_separator_len;
		}

		encoder.output = new byte[output_len];

		// Start encoding. This sets outputLength.
		byte[] output = encoder.output;
		byte[] alphabet = encoder.alphabet;
		// count is the number of groups left before the next break; it is reset to 19 after each
		// break and stored back at the end.
		int count = encoder.count;
		int len = input.length;
		int p = 0;
		int op = 0;
		int v = -1;

		// Complete a group with the bytes kept in the encoder's tail.
		switch (encoder.tailLen) {
		case 1:
			// Bytes kept in the encoder's tail fill the front of the first group; if the input is
			// too short to complete it, v stays -1 and nothing is written here.
			if (2 <= len) {
				v = (encoder.tail[0] & 0xff) << 16 | (input[0] & 0xff) << 8 | input[1] & 0xff;
				encoder.tailLen = 0;
				p = 2;
			}
			break;
		case 2:
			if (1 <= len) {
				v = (encoder.tail[0] & 0xff) << 16 | (encoder.tail[1] & 0xff) << 8 | input[0] & 0xff;
				encoder.tailLen = 0;
				p = 1;
			}
			break;
		}

		if (v != -1) {
			output[op++] = alphabet[(v >> 18) & 0x3f];
			output[op++] = alphabet[(v >> 12) & 0x3f];
			output[op++] = alphabet[(v >> 6) & 0x3f];
			output[op++] = alphabet[v & 0x3f];
			if (--count == 0) {
				if (encoder.crlf) {
					output[op++] = '\r';
				}
				output[op++] = '\n';
				count = 19;
			}
		}

		while (p + 3 <= len) {
			// Each 24-bit group splits into four 6-bit indexes, highest first.
			v = (input[p] & 0xff) << 16 | (input[p + 1] & 0xff) << 8 | input[p + 2] & 0xff;
			output[op] = alphabet[(v >> 18) & 0x3f];
			output[op + 1] = alphabet[(v >> 12) & 0x3f];
			output[op + 2] = alphabet[(v >> 6) & 0x3f];
			output[op + 3] = alphabet[v & 0x3f];
			p += 3;
			op += 4;
			if (--count == 0) {
				if (encoder.crlf) {
					output[op++] = '\r';
				}
				output[op++] = '\n';
				count = 19;
			}
		}

		// Encode the one or two bytes that remain.
		int tailLen = encoder.tailLen;
		// p minus the tail length counts consumed bytes including tail bytes, so this branch means
		// exactly one byte is left.
		if (p - tailLen == len - 1) {
			int t = 0;
			// Shifting one byte left by 4 gives 12 bits for two characters; 'A' (65) gives 1040,
			// indexes 16 and 16, so "QQ".
			v = ((tailLen > 0 ? encoder.tail[t++] : input[p++]) & 0xff) << 4;
			encoder.tailLen -= t;
			output[op++] = alphabet[(v >> 6) & 0x3f];
			output[op++] = alphabet[v & 0x3f];
			if (encoder.addPadding) {
				output[op++] = '=';
				output[op++] = '=';
			}
			// A final partial group always ends its line, matching the line count used for
			// output_len.
			if (encoder.createLines) {
				if (encoder.crlf) {
					output[op++] = '\r';
				}
				output[op++] = '\n';
			}
		} else if (p - tailLen == len - 2) {
			int t = 0;
			// Two bytes give 18 bits for three characters; "AB" gives 66824, indexes 16, 20 and 8,
			// so "QUI".
			v = ((tailLen > 1 ? encoder.tail[t++] : input[p++]) & 0xff) << 10
					| ((encoder.tailLen > 0 ? encoder.tail[t++] : input[p++]) & 0xff) << 2;
			encoder.tailLen -= t;
			output[op++] = alphabet[(v >> 12) & 0x3f];
			output[op++] = alphabet[(v >> 6) & 0x3f];
			output[op++] = alphabet[v & 0x3f];
			if (encoder.addPadding) {
				output[op++] = '=';
			}
			if (encoder.createLines) {
				if (encoder.crlf) {
					output[op++] = '\r';
				}
				output[op++] = '\n';
			}
		} else if (encoder.createLines && op > 0 && count != 19) {
			if (encoder.crlf) {
				output[op++] = '\r';
			}
			output[op++] = '\n';
		}

		// These checks run only with Java assertions enabled; the last compares the bytes written
		// with the precomputed size.
		assert encoder.tailLen == 0;
		assert p == len;

		encoder.outputLength = op;
		encoder.count = count;

		assert encoder.outputLength == output_len;
		return encoder.output;
	}

}
