/*
 * Runs one fixed sequence of bitwise assignments over the wire fields of a CipherState that the
 * caller hands in and keeps sharing. Some wires, such as wire30, wire31, wire32, wire44 and
 * wire139, are only read. Many are folded in place by lines of the form x = y ^ x, so their old
 * bits feed their new value. Others are reused as scratch slots whose value lasts only until their
 * next assignment. Because reads of old values and later rewrites are interleaved throughout,
 * statement order is part of the logic, and results exist only as the wires left in the shared
 * state when transform returns.
 */
package unnamed;

/**
 * Applies a fixed bitsliced boolean circuit to the shared cipher state.
 * Every wire field holds one bit lane; the byte arrays are not touched.
 */
final class BitsliceRound2
implements BlockCipher {

    /**
     * The single CipherState whose wires transform reads and overwrites. Every object holding the
     * same instance sees each change, and two transform calls running on it at once would
     * interleave their reads and writes.
     */
    private CipherState state;

    /**
     * Stores the reference as given, so the circuit works directly on the caller's state. A null
     * argument is accepted here and only fails with a NullPointerException at the first wire
     * access in transform.
     */
    BitsliceRound2(CipherState state) {
        this.state = state;
    }

    /**
     * Straight-line code with no branches or loops, so every bit position is computed by the same
     * steps. Many wires are read with their incoming value early and reassigned later, so
     * reordering lines changes results. Because x = y ^ x lines fold new bits into x, calling
     * transform twice on the same state does not give the same wires as calling it once.
     */
    @Override
    public final void transform(byte[] in, byte[] out) {
        // wire0 is a temporary here. It holds wire1 & ~wire2 just long enough for the next line to
        // XOR it into wire3, and two statements later it is overwritten. Example: a lane with
        // wire1=1, wire2=0 gives 1 and flips that lane of wire3, while any lane with wire2=1
        // leaves wire3 unchanged.
        state.wire0 = state.wire1 & ~ state.wire2;
        state.wire3 = state.wire0 ^ state.wire3;
        state.wire0 = state.wire4 | state.wire2;
        state.wire0 = state.wire5 ^ state.wire0;
        // wire6 through wire16 are built only from wire1, wire2, wire4 and wire5 as they stand at
        // this point. Most are consumed later, once wire71 has been folded. wire7 and wire8 split
        // wire6 by wire4, one by XOR and one by AND-NOT.
        state.wire6 = state.wire2 ^ state.wire1;
        state.wire7 = state.wire6 ^ state.wire4;
        state.wire8 = state.wire6 & ~ state.wire4;
        state.wire9 = state.wire2 & state.wire1;
        // These two steps leave wire10 equal to wire9 & wire4. With wire9=1, wire4=1 the first
        // step gives 0 and the XOR gives 1; with wire9=1, wire4=0 the first gives 1 and the XOR
        // cancels it to 0.
        state.wire10 = state.wire9 & ~ state.wire4;
        state.wire10 = state.wire9 ^ state.wire10;
        state.wire11 = state.wire4 | state.wire9;
        state.wire11 = state.wire5 ^ state.wire11;
        state.wire12 = state.wire4 | state.wire9;
        // Since wire9 is wire2 & wire1, wire1 & ~wire9 reduces to wire1 & ~wire2, the same lanes
        // the first temporary held. Example: wire1=1, wire2=1 makes wire9=1 and the result 0;
        // wire1=1, wire2=0 gives 1.
        state.wire13 = state.wire1 & ~ state.wire9;
        state.wire14 = state.wire4 | state.wire13;
        state.wire14 = state.wire5 ^ state.wire14;
        // The masked term wire9 & ~wire4 is computed twice, here and two lines down. As a result,
        // wire15 and wire16 receive the same mask XORed with wire2 and with wire1 respectively.
        state.wire15 = state.wire9 & ~ state.wire4;
        state.wire15 = state.wire2 ^ state.wire15;
        state.wire16 = state.wire9 & ~ state.wire4;
        state.wire16 = state.wire1 ^ state.wire16;
        // wire17 and this first wire20 value are consumed only by the XOR into wire23 below. Both
        // wires are reassigned later, so this run must stay ahead of those reassignments. wire18,
        // wire19, wire21 and wire22 are read here with their incoming values, and each is
        // rewritten further down.
        state.wire17 = state.wire17 & ~ state.wire18;
        state.wire17 = state.wire19 ^ state.wire17;
        state.wire20 = state.wire18 | state.wire20;
        state.wire20 = state.wire21 ^ state.wire20;
        state.wire20 = state.wire22 & ~ state.wire20;
        state.wire20 = state.wire17 ^ state.wire20;
        state.wire23 = state.wire20 ^ state.wire23;
        // wire20 is reused as scratch. The XOR folds that follow cascade, so the new wire29 equals
        // wire20 ^ old wire26 ^ old wire27 ^ old wire28 ^ old wire29. wire26, wire27 and wire28
        // are overwritten right after, so the cascade survives only in wire29.
        state.wire20 = state.wire24 & state.wire18;
        state.wire20 = state.wire25 ^ state.wire20;
        state.wire26 = state.wire20 ^ state.wire26;
        state.wire27 = state.wire26 ^ state.wire27;
        state.wire28 = state.wire27 ^ state.wire28;
        state.wire29 = state.wire28 ^ state.wire29;
        state.wire28 = state.wire30 & ~ state.wire29;
        state.wire27 = state.wire29 | state.wire30;
        // OR followed by XOR with wire30 leaves wire29 & ~wire30. Example: wire29=1, wire30=0
        // gives 1 ^ 0 = 1, and wire29=1, wire30=1 gives 1 ^ 1 = 0. wire31 and wire32 then act as
        // further masks and are never assigned in this method.
        state.wire26 = state.wire29 | state.wire30;
        state.wire26 = state.wire30 ^ state.wire26;
        state.wire26 = state.wire31 & ~ state.wire26;
        state.wire26 = state.wire26 & ~ state.wire32;
        state.wire33 = state.wire29 | state.wire33;
        // wire34, wire36 and wire37 are folded in a chain, so the new wire37 carries old wire37 ^
        // old wire36 ^ ((wire34 & ~wire18) ^ wire35). wire36 is then reused at once as wire37 &
        // wire38.
        state.wire34 = state.wire34 & ~ state.wire18;
        state.wire34 = state.wire35 ^ state.wire34;
        state.wire36 = state.wire34 ^ state.wire36;
        state.wire37 = state.wire36 ^ state.wire37;
        state.wire36 = state.wire37 & state.wire38;
        state.wire39 = state.wire36 ^ state.wire39;
        state.wire39 = state.wire39 | state.wire40;
        state.wire39 = state.wire37 ^ state.wire39;
        // wire36 ^ (wire31 & wire36) leaves wire36 & ~wire31. It is folded into wire41, and the OR
        // with wire29 then forces to 1 every lane of wire41 where wire29 is 1.
        state.wire34 = state.wire31 & state.wire36;
        state.wire34 = state.wire36 ^ state.wire34;
        state.wire41 = state.wire34 ^ state.wire41;
        state.wire41 = state.wire29 | state.wire41;
        // With wire36 now wire37 & wire38, wire38 & ~wire36 equals wire38 & ~wire37, the same
        // value wire21 starts from a few lines on. wire35 and wire20 both receive wire31 &
        // ~wire34, because each is then altered along a different path.
        state.wire34 = state.wire38 & ~ state.wire36;
        state.wire35 = state.wire31 & ~ state.wire34;
        state.wire20 = state.wire31 & ~ state.wire34;
        state.wire20 = state.wire40 & ~ state.wire20;
        // wire17's earlier value was last read by the wire20 XOR near the top, so it can be
        // replaced now with wire34 ^ wire31. Moving this line above that XOR would change wire23.
        state.wire17 = state.wire34 ^ state.wire31;
        state.wire21 = state.wire38 & ~ state.wire37;
        state.wire21 = state.wire31 & state.wire21;
        state.wire19 = state.wire40 & ~ state.wire21;
        // The folded wire42 is used only in the next three lines before being replaced by wire31 &
        // wire37. Those lines reduce to wire44 | ((wire40 | wire29) & ~wire42), because a ^ (a |
        // b) is b & ~a. A lane with wire42=0, wire40=1 gives 1, and one with wire42=1 gives 0
        // before the OR.
        state.wire42 = state.wire37 ^ state.wire42;
        state.wire43 = state.wire42 | state.wire40;
        state.wire43 = state.wire29 | state.wire43;
        state.wire43 = state.wire42 ^ state.wire43;
        state.wire43 = state.wire44 | state.wire43;
        state.wire42 = state.wire31 & state.wire37;
        state.wire45 = state.wire42 & ~ state.wire40;
        state.wire46 = state.wire37 & ~ state.wire38;
        state.wire47 = state.wire46 ^ state.wire47;
        state.wire46 = state.wire40 & state.wire47;
        state.wire46 = state.wire29 | state.wire46;
        // wire48 keeps wire37 | wire38 for several later uses. The folded wire49 is consumed by
        // the wire20 XOR just below and then replaced by wire37 ^ wire38.
        state.wire48 = state.wire37 | state.wire38;
        state.wire49 = state.wire48 ^ state.wire49;
        state.wire20 = state.wire49 ^ state.wire20;
        state.wire41 = state.wire20 ^ state.wire41;
        state.wire19 = state.wire48 ^ state.wire19;
        state.wire19 = state.wire19 & ~ state.wire29;
        state.wire20 = state.wire40 & ~ state.wire37;
        state.wire49 = state.wire37 ^ state.wire38;
        // wire50 is built in eight steps that alternate a mask (AND with wire31, AND-NOT with
        // wire40 and wire29, OR with wire44) with an XOR that mixes in another wire. Lanes where
        // wire44 is 1 become 1 at the OR, so there the final XOR yields the inverse of wire41.
        // Example: wire44=1, wire41=0 gives 1.
        state.wire50 = state.wire31 & state.wire49;
        state.wire50 = state.wire34 ^ state.wire50;
        state.wire50 = state.wire40 & ~ state.wire50;
        state.wire50 = state.wire42 ^ state.wire50;
        state.wire50 = state.wire50 & ~ state.wire29;
        state.wire50 = state.wire45 ^ state.wire50;
        state.wire50 = state.wire44 | state.wire50;
        state.wire50 = state.wire41 ^ state.wire50;
        state.wire51 = state.wire50 ^ state.wire51;
        // The closing XOR with wire40 inverts exactly the lanes where wire40 is 1. The same
        // conditional inversion appears later with wire118, wire108, wire56, wire30, wire138 and
        // wire29.
        state.wire52 = state.wire49 ^ state.wire52;
        state.wire52 = state.wire52 ^ state.wire40;
        // wire35 is used three times as scratch, each time starting from wire49 combined
        // differently with wire40. Only the first XOR reads the copy of wire31 & ~wire34 made
        // earlier. The three results are folded into different wires: wire33, wire19, and through
        // wire46 into wire53.
        state.wire35 = state.wire49 ^ state.wire35;
        state.wire35 = state.wire35 & ~ state.wire40;
        state.wire35 = state.wire17 ^ state.wire35;
        state.wire33 = state.wire35 ^ state.wire33;
        state.wire35 = state.wire40 & state.wire49;
        state.wire35 = state.wire17 ^ state.wire35;
        state.wire19 = state.wire35 ^ state.wire19;
        state.wire35 = state.wire31 & state.wire49;
        state.wire35 = state.wire36 ^ state.wire35;
        state.wire35 = state.wire35 | state.wire40;
        state.wire35 = state.wire47 ^ state.wire35;
        state.wire46 = state.wire35 ^ state.wire46;
        state.wire46 = state.wire46 & ~ state.wire44;
        state.wire46 = state.wire33 ^ state.wire46;
        state.wire53 = state.wire46 ^ state.wire53;
        // wire46 is reused here to combine wire49, wire48, wire40, wire21, wire29 and wire52. The
        // result is folded into wire43 and then wire43 into wire54, so wire54 carries both the
        // earlier wire43 bits and this term.
        state.wire46 = state.wire31 & ~ state.wire49;
        state.wire46 = state.wire48 ^ state.wire46;
        state.wire46 = state.wire46 | state.wire40;
        state.wire46 = state.wire21 ^ state.wire46;
        state.wire46 = state.wire46 & ~ state.wire29;
        state.wire46 = state.wire52 ^ state.wire46;
        state.wire43 = state.wire46 ^ state.wire43;
        state.wire54 = state.wire43 ^ state.wire54;
        // Here wire20 starts from wire40 & ~wire37. wire29 and wire44 are OR masks, so the XORs
        // with wire39 and wire19 decide the lanes where those masks are 1. After the fold into
        // wire56, wire57 | wire56 is parked in wire20 and stays there until it is mixed with the
        // wire58 term much further on.
        state.wire55 = state.wire49 ^ state.wire55;
        state.wire20 = state.wire55 ^ state.wire20;
        state.wire20 = state.wire29 | state.wire20;
        state.wire20 = state.wire39 ^ state.wire20;
        state.wire20 = state.wire20 | state.wire44;
        state.wire20 = state.wire19 ^ state.wire20;
        state.wire56 = state.wire20 ^ state.wire56;
        state.wire20 = state.wire57 | state.wire56;
        // wire61 is folded from wire58, wire59 and wire60 and then serves as a lane selector.
        // Where wire61 is 0, wire61 & wire62 is 0, so wire62 becomes wire63; where it is 1, wire62
        // becomes old wire62 ^ wire63. The AND-NOT forms for wire64, wire67 and wire69 work the
        // same way, but with the stored wire inverted.
        state.wire58 = state.wire59 | state.wire58;
        state.wire58 = state.wire60 ^ state.wire58;
        state.wire61 = state.wire58 ^ state.wire61;
        state.wire62 = state.wire62 & state.wire61;
        state.wire62 = state.wire63 ^ state.wire62;
        state.wire64 = state.wire61 & ~ state.wire64;
        state.wire64 = state.wire65 ^ state.wire64;
        state.wire64 = state.wire64 & ~ state.wire66;
        state.wire67 = state.wire61 & ~ state.wire67;
        state.wire67 = state.wire68 ^ state.wire67;
        state.wire69 = state.wire61 & ~ state.wire69;
        state.wire69 = state.wire70 ^ state.wire69;
        state.wire69 = state.wire66 | state.wire69;
        state.wire69 = state.wire62 ^ state.wire69;
        state.wire71 = state.wire69 ^ state.wire71;
        // wire72 and wire5 are read here with their incoming values, before either is first
        // assigned below. The result masks wire23 and is later merged into wire69 along with the
        // wire76 and wire10 terms.
        state.wire69 = state.wire71 | state.wire5;
        state.wire69 = state.wire72 ^ state.wire69;
        state.wire69 = state.wire23 & ~ state.wire69;
        state.wire7 = state.wire7 ^ state.wire71;
        // wire72 ^ (wire72 & wire23) leaves wire72 & ~wire23, so wire62 ends as wire74 & ~(wire72
        // & ~wire23). Example: a lane with wire74=1, wire72=1, wire23=0 gives 0, and with wire23=1
        // it gives 1.
        state.wire72 = state.wire71 & ~ state.wire73;
        state.wire72 = state.wire10 ^ state.wire72;
        state.wire62 = state.wire72 & state.wire23;
        state.wire62 = state.wire72 ^ state.wire62;
        state.wire62 = state.wire74 & ~ state.wire62;
        // From here wire71 holds its folded value. wire12, wire11 and wire0 are refreshed by
        // combining their earlier values with wire71 (by OR or AND-NOT) and then masking with
        // wire23. wire75 is read here before it is overwritten further down.
        state.wire12 = state.wire71 | state.wire12;
        state.wire12 = state.wire8 ^ state.wire12;
        state.wire12 = state.wire23 & state.wire12;
        state.wire11 = state.wire11 & ~ state.wire71;
        state.wire11 = state.wire75 ^ state.wire11;
        state.wire11 = state.wire23 & ~ state.wire11;
        state.wire0 = state.wire71 & ~ state.wire0;
        state.wire0 = state.wire73 ^ state.wire0;
        state.wire11 = state.wire0 ^ state.wire11;
        state.wire76 = state.wire76 & ~ state.wire71;
        state.wire76 = state.wire4 ^ state.wire76;
        state.wire69 = state.wire76 ^ state.wire69;
        state.wire69 = state.wire74 & state.wire69;
        // wire9 still holds wire2 & wire1 from the top. It keeps that value until it is replaced
        // by a wire71-based term further down. The combined wire69 is folded into wire25.
        state.wire10 = state.wire10 & ~ state.wire71;
        state.wire10 = state.wire9 ^ state.wire10;
        state.wire10 = state.wire23 & ~ state.wire10;
        state.wire10 = state.wire7 ^ state.wire10;
        state.wire69 = state.wire10 ^ state.wire69;
        state.wire25 = state.wire69 ^ state.wire25;
        // wire69, wire10 and wire76 receive identical copies of wire77 | wire25, because each is
        // later altered along its own path. wire0 becomes wire25 & ~wire77: wire25=1, wire77=0
        // gives 1, and wire77=1 always gives 0.
        state.wire69 = state.wire77 | state.wire25;
        state.wire10 = state.wire77 | state.wire25;
        state.wire7 = state.wire77 & ~ state.wire25;
        state.wire76 = state.wire77 | state.wire25;
        state.wire0 = state.wire25 | state.wire77;
        state.wire0 = state.wire77 ^ state.wire0;
        // wire5 and wire14 are refreshed from their earlier values OR wire71. wire14 is then
        // reused at once as wire78 & ~wire71, the same value wire15 receives a few lines later.
        state.wire5 = state.wire71 | state.wire5;
        state.wire5 = state.wire3 ^ state.wire5;
        state.wire14 = state.wire71 | state.wire14;
        state.wire14 = state.wire73 ^ state.wire14;
        state.wire12 = state.wire14 ^ state.wire12;
        state.wire14 = state.wire78 & ~ state.wire71;
        state.wire73 = state.wire73 & ~ state.wire71;
        state.wire73 = state.wire15 ^ state.wire73;
        // wire3 and wire75 both take wire78 & (wire71 | wire79). wire15 is narrowed to wire71 &
        // ~wire79, and wire3 ends as wire1 & ~(wire15 ^ wire3). Down to the update of wire18, this
        // block mainly combines wire71, wire78, wire79, wire1, wire81 and wire83 through reused
        // scratch wires.
        state.wire15 = state.wire71 | state.wire79;
        state.wire3 = state.wire78 & state.wire15;
        state.wire75 = state.wire78 & state.wire15;
        state.wire15 = state.wire15 & ~ state.wire79;
        state.wire3 = state.wire15 ^ state.wire3;
        state.wire3 = state.wire1 & ~ state.wire3;
        state.wire15 = state.wire78 & ~ state.wire71;
        state.wire72 = state.wire78 & state.wire71;
        state.wire70 = state.wire79 & ~ state.wire71;
        state.wire75 = state.wire70 ^ state.wire75;
        state.wire80 = state.wire75 ^ state.wire80;
        state.wire80 = state.wire81 & state.wire80;
        state.wire70 = state.wire78 & state.wire70;
        state.wire70 = state.wire79 ^ state.wire70;
        state.wire75 = state.wire71 & state.wire79;
        state.wire72 = state.wire75 ^ state.wire72;
        state.wire72 = state.wire1 & ~ state.wire72;
        state.wire72 = state.wire70 ^ state.wire72;
        state.wire68 = state.wire78 & state.wire75;
        state.wire68 = state.wire1 & ~ state.wire68;
        state.wire68 = state.wire82 ^ state.wire68;
        // wire68 reads wire80 | wire83 before the next line narrows wire80 to wire83 & wire80.
        // Swapped, wire68 would collapse to wire83. Example: wire80=1, wire83=0 gives wire68=1 in
        // this order but 0 if swapped.
        state.wire80 = state.wire68 ^ state.wire80;
        state.wire68 = state.wire80 | state.wire83;
        state.wire80 = state.wire83 & state.wire80;
        // wire82's previous value was last read by the wire68 step just above, so the slot is free
        // for reuse here.
        state.wire82 = state.wire78 & ~ state.wire75;
        state.wire82 = state.wire1 & ~ state.wire82;
        state.wire65 = state.wire78 & ~ state.wire75;
        state.wire65 = state.wire71 ^ state.wire65;
        state.wire84 = state.wire65 ^ state.wire84;
        state.wire84 = state.wire81 & ~ state.wire84;
        state.wire15 = state.wire75 ^ state.wire15;
        state.wire65 = state.wire1 & state.wire15;
        state.wire65 = state.wire70 ^ state.wire65;
        state.wire65 = state.wire81 & ~ state.wire65;
        state.wire15 = state.wire1 & state.wire15;
        state.wire75 = state.wire79 & ~ state.wire75;
        state.wire14 = state.wire75 ^ state.wire14;
        state.wire15 = state.wire14 ^ state.wire15;
        state.wire15 = state.wire81 & ~ state.wire15;
        state.wire15 = state.wire72 ^ state.wire15;
        state.wire75 = state.wire78 & ~ state.wire75;
        state.wire75 = state.wire71 ^ state.wire75;
        state.wire3 = state.wire75 ^ state.wire3;
        state.wire84 = state.wire3 ^ state.wire84;
        // wire84 is combined with wire83 twice: by OR for wire3, and by AND for the value folded
        // into wire18. The OR must read wire84 before the AND line replaces it. The XOR with
        // wire61 flips wire3 in lanes where wire61 is 1.
        state.wire3 = state.wire84 | state.wire83;
        state.wire3 = state.wire15 ^ state.wire3;
        state.wire3 = state.wire3 ^ state.wire61;
        state.wire76 = state.wire3 & ~ state.wire76;
        state.wire84 = state.wire83 & state.wire84;
        state.wire84 = state.wire15 ^ state.wire84;
        // wire18 gets its new value here. Earlier steps read its incoming value, and every later
        // read, starting with wire0 & ~wire18 on the next line, sees the new one.
        state.wire18 = state.wire84 ^ state.wire18;
        state.wire84 = state.wire0 & ~ state.wire18;
        state.wire82 = state.wire75 ^ state.wire82;
        state.wire65 = state.wire82 ^ state.wire65;
        state.wire80 = state.wire65 ^ state.wire80;
        state.wire85 = state.wire80 ^ state.wire85;
        state.wire68 = state.wire65 ^ state.wire68;
        state.wire86 = state.wire68 ^ state.wire86;
        // wire53 ^ (wire86 & ~wire53) equals wire86 | wire53. A lane with wire53=0, wire86=1 gives
        // 0 ^ 1 = 1, and wire53=1 gives 1 ^ 0 = 1. wire65 then takes the AND of the same two
        // wires.
        state.wire68 = state.wire86 & ~ state.wire53;
        state.wire68 = state.wire53 ^ state.wire68;
        state.wire65 = state.wire86 & state.wire53;
        state.wire6 = state.wire71 | state.wire6;
        state.wire6 = state.wire16 ^ state.wire6;
        state.wire6 = state.wire23 & ~ state.wire6;
        state.wire6 = state.wire73 ^ state.wire6;
        state.wire62 = state.wire6 ^ state.wire62;
        state.wire87 = state.wire62 ^ state.wire87;
        state.wire88 = state.wire71 | state.wire88;
        state.wire88 = state.wire8 ^ state.wire88;
        state.wire88 = state.wire23 & ~ state.wire88;
        state.wire88 = state.wire13 ^ state.wire88;
        state.wire88 = state.wire74 & ~ state.wire88;
        state.wire88 = state.wire12 ^ state.wire88;
        state.wire89 = state.wire88 ^ state.wire89;
        // Every value from here to wire80 depends only on wire89 and wire90, some also masked by
        // wire56. wire12 and wire62 both equal wire90 & ~wire89, wire13 and wire80 both equal
        // wire89 & ~wire90, wire73 is their XOR and wire16 their OR. Example: wire89=1, wire90=0
        // gives wire13=1, wire12=0 and wire73=1.
        state.wire88 = state.wire89 & state.wire90;
        state.wire12 = state.wire90 & ~ state.wire88;
        state.wire13 = state.wire89 & ~ state.wire90;
        state.wire8 = state.wire13 & ~ state.wire56;
        state.wire62 = state.wire90 & ~ state.wire89;
        state.wire6 = state.wire56 & state.wire62;
        state.wire73 = state.wire89 ^ state.wire90;
        state.wire16 = state.wire90 | state.wire89;
        state.wire80 = state.wire16 & ~ state.wire90;
        // wire9 is replaced here, and its old wire2 & wire1 value is read once more inside the OR
        // with wire71. The new value is folded into wire92.
        state.wire9 = state.wire71 | state.wire9;
        state.wire9 = state.wire91 ^ state.wire9;
        state.wire9 = state.wire9 & state.wire23;
        state.wire9 = state.wire5 ^ state.wire9;
        state.wire9 = state.wire9 & state.wire74;
        state.wire9 = state.wire11 ^ state.wire9;
        state.wire92 = state.wire9 ^ state.wire92;
        state.wire93 = state.wire61 & ~ state.wire93;
        state.wire93 = state.wire94 ^ state.wire93;
        state.wire93 = state.wire66 | state.wire93;
        // wire97 is folded from wire95 and wire64. Most values from here to the update of wire108
        // are built from wire97, wire74, wire98 and wire99.
        state.wire95 = state.wire61 & state.wire95;
        state.wire95 = state.wire96 ^ state.wire95;
        state.wire64 = state.wire95 ^ state.wire64;
        state.wire97 = state.wire64 ^ state.wire97;
        state.wire64 = state.wire97 ^ state.wire98;
        state.wire95 = state.wire64 & state.wire99;
        state.wire95 = state.wire100 ^ state.wire95;
        state.wire101 = state.wire95 ^ state.wire101;
        // wire96 becomes wire95 & wire98, because x ^ (x & ~y) keeps only the lanes where y is 1.
        // With wire95 = wire97 & ~wire74, a lane with wire97=1, wire74=0, wire98=1 gives 1 before
        // the AND with wire99.
        state.wire95 = state.wire97 & ~ state.wire74;
        state.wire100 = state.wire74 | state.wire95;
        state.wire100 = state.wire100 & ~ state.wire98;
        state.wire96 = state.wire95 & ~ state.wire98;
        state.wire96 = state.wire95 ^ state.wire96;
        state.wire96 = state.wire96 & state.wire99;
        state.wire94 = state.wire95 ^ state.wire98;
        state.wire94 = state.wire99 & state.wire94;
        state.wire95 = state.wire98 | state.wire95;
        state.wire9 = state.wire97 ^ state.wire74;
        state.wire102 = state.wire9 ^ state.wire102;
        // wire11 receives wire97 & ~wire98 twice. The first copy is folded into wire103; the
        // second is combined with wire9, wire99, wire100 and wire104, so both copies are needed.
        state.wire11 = state.wire97 & ~ state.wire98;
        state.wire103 = state.wire11 ^ state.wire103;
        state.wire103 = state.wire103 & ~ state.wire104;
        state.wire11 = state.wire97 & ~ state.wire98;
        state.wire11 = state.wire9 ^ state.wire11;
        state.wire11 = state.wire11 & state.wire99;
        state.wire11 = state.wire100 ^ state.wire11;
        state.wire11 = state.wire104 | state.wire11;
        state.wire100 = state.wire97 | state.wire74;
        state.wire5 = state.wire99 & ~ state.wire100;
        state.wire5 = state.wire64 ^ state.wire5;
        state.wire105 = state.wire5 ^ state.wire105;
        state.wire100 = state.wire98 | state.wire100;
        state.wire100 = state.wire97 ^ state.wire100;
        // With wire5 = wire74 & ~wire97, wire74 & ~wire5 reduces to wire74 & wire97. Example:
        // wire74=1, wire97=1 makes wire5=0 and the result 1; wire74=1, wire97=0 makes wire5=1 and
        // the result 0.
        state.wire5 = state.wire74 & ~ state.wire97;
        state.wire64 = state.wire74 & ~ state.wire5;
        state.wire64 = state.wire98 | state.wire64;
        state.wire64 = state.wire5 ^ state.wire64;
        state.wire64 = state.wire99 & state.wire64;
        state.wire64 = state.wire9 ^ state.wire64;
        state.wire106 = state.wire64 ^ state.wire106;
        state.wire107 = state.wire5 ^ state.wire107;
        state.wire107 = state.wire107 & ~ state.wire104;
        state.wire107 = state.wire96 ^ state.wire107;
        state.wire107 = state.wire23 & ~ state.wire107;
        state.wire107 = state.wire105 ^ state.wire107;
        state.wire108 = state.wire107 ^ state.wire108;
        // Values from here to wire72 are built only from wire108, wire92 and wire53. wire105 and
        // wire64 both equal wire108 & wire92. wire75 equals wire91, wire92 | wire108, because
        // (wire92 & ~wire108) | wire108 drops the mask.
        state.wire107 = state.wire108 & ~ state.wire92;
        state.wire105 = state.wire108 & ~ state.wire107;
        state.wire96 = state.wire53 | state.wire108;
        state.wire64 = state.wire108 & state.wire92;
        state.wire9 = state.wire64 & state.wire53;
        state.wire91 = state.wire92 | state.wire108;
        state.wire82 = state.wire92 & ~ state.wire108;
        state.wire75 = state.wire82 | state.wire108;
        state.wire15 = state.wire92 ^ state.wire108;
        state.wire72 = state.wire53 | state.wire15;
        // wire22's incoming value was read near the top. This fold gives it a new value, and every
        // later read of wire22, from the wire105 term onward, sees that new value.
        state.wire5 = state.wire98 | state.wire5;
        state.wire94 = state.wire5 ^ state.wire94;
        state.wire109 = state.wire94 ^ state.wire109;
        state.wire109 = state.wire23 & state.wire109;
        state.wire109 = state.wire106 ^ state.wire109;
        state.wire22 = state.wire109 ^ state.wire22;
        // wire97 & wire74 kept in wire109 is mixed into wire95 here. After masking with ~wire98,
        // it feeds wire5 and so wire103, and then wire11 through wire99 & ~wire109.
        state.wire109 = state.wire97 & state.wire74;
        state.wire95 = state.wire109 ^ state.wire95;
        state.wire95 = state.wire99 | state.wire95;
        state.wire95 = state.wire110 ^ state.wire95;
        state.wire111 = state.wire95 ^ state.wire111;
        state.wire111 = state.wire111 & state.wire23;
        state.wire111 = state.wire101 ^ state.wire111;
        state.wire112 = state.wire111 ^ state.wire112;
        // These lines split lanes by wire112, wire57 and wire56. wire106 and wire110 both end as
        // wire57 & ~wire112 & ~wire56, while wire94 keeps the unmasked wire57 & ~wire112.
        state.wire111 = state.wire112 | state.wire57;
        state.wire111 = state.wire56 & ~ state.wire111;
        state.wire101 = state.wire112 | state.wire56;
        state.wire95 = state.wire112 | state.wire57;
        state.wire110 = state.wire57 & ~ state.wire112;
        state.wire106 = state.wire110 & ~ state.wire56;
        state.wire110 = state.wire110 & ~ state.wire56;
        state.wire94 = state.wire57 & ~ state.wire112;
        state.wire109 = state.wire109 & ~ state.wire98;
        state.wire5 = state.wire109 & state.wire99;
        state.wire5 = state.wire102 ^ state.wire5;
        state.wire103 = state.wire5 ^ state.wire103;
        state.wire103 = state.wire23 & ~ state.wire103;
        state.wire109 = state.wire99 & ~ state.wire109;
        state.wire109 = state.wire100 ^ state.wire109;
        state.wire11 = state.wire109 ^ state.wire11;
        state.wire103 = state.wire11 ^ state.wire103;
        state.wire113 = state.wire103 ^ state.wire113;
        state.wire103 = state.wire113 & ~ state.wire53;
        // The wire61 selector pattern used earlier builds wire114 here. wire114 is folded through
        // wire93 into wire116, which then drives most of the block that follows.
        state.wire114 = state.wire61 & ~ state.wire114;
        state.wire114 = state.wire115 ^ state.wire114;
        state.wire93 = state.wire114 ^ state.wire93;
        state.wire116 = state.wire93 ^ state.wire116;
        // Many steps below take X & ~wire116 or wire116 | X, so where wire116 is 1 they are fixed
        // at 0 or 1 and only the other XOR operands matter. wire118, wire37 and wire126 act as
        // further masks. Example: wire40 ^ (wire116 | wire120) is the inverse of wire40 where
        // wire116 is 1, and wire40 ^ wire120 where it is 0.
        state.wire93 = state.wire40 & ~ state.wire116;
        state.wire93 = state.wire117 ^ state.wire93;
        state.wire93 = state.wire93 & ~ state.wire118;
        state.wire119 = state.wire116 | state.wire119;
        state.wire119 = state.wire120 ^ state.wire119;
        state.wire119 = state.wire119 ^ state.wire118;
        state.wire114 = state.wire121 & ~ state.wire116;
        state.wire114 = state.wire122 ^ state.wire114;
        state.wire115 = state.wire116 | state.wire120;
        state.wire115 = state.wire40 ^ state.wire115;
        state.wire123 = state.wire115 ^ state.wire123;
        state.wire115 = state.wire124 & ~ state.wire116;
        state.wire115 = state.wire121 ^ state.wire115;
        state.wire115 = state.wire115 & state.wire118;
        state.wire11 = state.wire116 | state.wire124;
        state.wire11 = state.wire120 ^ state.wire11;
        state.wire11 = state.wire118 | state.wire11;
        state.wire109 = state.wire116 | state.wire124;
        state.wire100 = state.wire122 ^ state.wire116;
        state.wire100 = state.wire118 & ~ state.wire100;
        state.wire100 = state.wire109 ^ state.wire100;
        state.wire100 = state.wire37 | state.wire100;
        state.wire109 = state.wire40 & ~ state.wire116;
        state.wire109 = state.wire118 | state.wire109;
        // wire117 ^ (wire117 & ~wire116) leaves wire117 & wire116. With wire117=1, wire116=1 it
        // gives 1 ^ 0 = 1; with wire116=0 it gives 1 ^ 1 = 0. wire117 keeps its incoming value
        // through these reads and is replaced later in this block by a wire121-based value.
        state.wire5 = state.wire117 & ~ state.wire116;
        state.wire5 = state.wire117 ^ state.wire5;
        state.wire125 = state.wire5 ^ state.wire125;
        state.wire125 = state.wire37 | state.wire125;
        state.wire93 = state.wire5 ^ state.wire93;
        state.wire93 = state.wire37 | state.wire93;
        state.wire115 = state.wire5 ^ state.wire115;
        state.wire115 = state.wire115 & ~ state.wire37;
        state.wire115 = state.wire116 ^ state.wire115;
        state.wire115 = state.wire126 & ~ state.wire115;
        state.wire127 = state.wire5 ^ state.wire127;
        state.wire5 = state.wire118 | state.wire116;
        state.wire100 = state.wire5 ^ state.wire100;
        state.wire100 = state.wire126 & ~ state.wire100;
        state.wire5 = state.wire122 & ~ state.wire116;
        state.wire5 = state.wire124 ^ state.wire5;
        state.wire5 = state.wire5 & state.wire118;
        state.wire5 = state.wire124 ^ state.wire5;
        state.wire5 = state.wire37 | state.wire5;
        state.wire102 = state.wire116 | state.wire120;
        state.wire117 = state.wire117 & ~ state.wire116;
        state.wire117 = state.wire121 ^ state.wire117;
        state.wire128 = state.wire117 ^ state.wire128;
        state.wire128 = state.wire128 & ~ state.wire37;
        state.wire128 = state.wire119 ^ state.wire128;
        state.wire119 = state.wire129 & ~ state.wire116;
        state.wire119 = state.wire40 ^ state.wire119;
        state.wire119 = state.wire119 & state.wire118;
        state.wire119 = state.wire102 ^ state.wire119;
        state.wire125 = state.wire119 ^ state.wire125;
        // Earlier steps in this block read wire122 and wire120 before they are reassigned here.
        // wire120 is rebuilt from the new wire122, so these two lines must stay in this order.
        state.wire122 = state.wire122 & ~ state.wire116;
        state.wire122 = state.wire120 ^ state.wire122;
        state.wire120 = state.wire118 & ~ state.wire122;
        state.wire120 = state.wire114 ^ state.wire120;
        state.wire5 = state.wire120 ^ state.wire5;
        state.wire100 = state.wire5 ^ state.wire100;
        state.wire130 = state.wire100 ^ state.wire130;
        state.wire109 = state.wire122 ^ state.wire109;
        state.wire93 = state.wire109 ^ state.wire93;
        state.wire115 = state.wire93 ^ state.wire115;
        state.wire131 = state.wire115 ^ state.wire131;
        // wire132 is folded as wire116 | wire132 and then XORed with wire129. The wire11 chain
        // that builds wire133 reuses the result, and so does the later step that builds wire134.
        state.wire132 = state.wire116 | state.wire132;
        state.wire132 = state.wire129 ^ state.wire132;
        state.wire11 = state.wire132 ^ state.wire11;
        state.wire11 = state.wire11 & ~ state.wire37;
        state.wire11 = state.wire127 ^ state.wire11;
        state.wire11 = state.wire126 & ~ state.wire11;
        state.wire11 = state.wire125 ^ state.wire11;
        state.wire133 = state.wire11 ^ state.wire133;
        // With wire133 known, these lines combine it with wire25, wire77, wire3 and wire108 into
        // scratch values. wire69, still wire77 | wire25, becomes (wire77 | wire25) ^ (wire25 |
        // wire133). That is 0 where wire25 is 1 and wire77 ^ wire133 elsewhere.
        state.wire11 = state.wire25 | state.wire133;
        state.wire69 = state.wire11 ^ state.wire69;
        state.wire76 = state.wire69 ^ state.wire76;
        state.wire76 = state.wire108 & ~ state.wire76;
        state.wire11 = state.wire77 | state.wire11;
        state.wire11 = state.wire3 | state.wire11;
        state.wire75 = state.wire133 & state.wire75;
        state.wire75 = state.wire108 ^ state.wire75;
        state.wire125 = state.wire77 | state.wire133;
        state.wire127 = state.wire133 & state.wire82;
        state.wire129 = state.wire25 ^ state.wire133;
        state.wire115 = state.wire3 | state.wire129;
        state.wire93 = state.wire129 & ~ state.wire77;
        state.wire93 = state.wire25 ^ state.wire93;
        state.wire109 = state.wire129 ^ state.wire77;
        state.wire122 = state.wire129 & ~ state.wire77;
        state.wire100 = state.wire133 & state.wire108;
        state.wire100 = state.wire53 | state.wire100;
        state.wire100 = state.wire75 ^ state.wire100;
        // wire75 is reassigned to wire25 & ~wire133 after its wire108-based value was consumed by
        // wire100 just above. From here it feeds wire5, wire11 and wire120 before being masked by
        // wire3 and wire108.
        state.wire75 = state.wire25 & ~ state.wire133;
        state.wire5 = state.wire75 & ~ state.wire77;
        state.wire5 = state.wire5 & ~ state.wire3;
        state.wire11 = state.wire75 ^ state.wire11;
        state.wire11 = state.wire108 & ~ state.wire11;
        state.wire120 = state.wire75 | state.wire133;
        state.wire114 = state.wire120 ^ state.wire77;
        state.wire5 = state.wire114 ^ state.wire5;
        state.wire75 = state.wire75 & ~ state.wire3;
        state.wire75 = state.wire69 ^ state.wire75;
        state.wire75 = state.wire108 & state.wire75;
        state.wire75 = state.wire5 ^ state.wire75;
        state.wire5 = state.wire133 & state.wire25;
        state.wire69 = state.wire5 & ~ state.wire3;
        state.wire69 = state.wire93 ^ state.wire69;
        state.wire69 = state.wire108 & ~ state.wire69;
        state.wire114 = state.wire5 & ~ state.wire77;
        state.wire114 = state.wire5 ^ state.wire114;
        state.wire115 = state.wire114 ^ state.wire115;
        state.wire115 = state.wire108 & ~ state.wire115;
        state.wire114 = state.wire114 & ~ state.wire3;
        state.wire114 = state.wire125 ^ state.wire114;
        state.wire69 = state.wire114 ^ state.wire69;
        state.wire5 = state.wire3 | state.wire5;
        state.wire5 = state.wire109 ^ state.wire5;
        state.wire11 = state.wire5 ^ state.wire11;
        state.wire5 = state.wire15 ^ state.wire133;
        state.wire109 = state.wire133 & ~ state.wire82;
        state.wire109 = state.wire64 ^ state.wire109;
        state.wire114 = state.wire133 & state.wire64;
        state.wire72 = state.wire114 ^ state.wire72;
        state.wire114 = state.wire133 & ~ state.wire77;
        state.wire10 = state.wire133 ^ state.wire10;
        state.wire125 = state.wire3 & ~ state.wire10;
        state.wire125 = state.wire93 ^ state.wire125;
        state.wire115 = state.wire125 ^ state.wire115;
        state.wire125 = state.wire133 & ~ state.wire15;
        state.wire125 = state.wire15 ^ state.wire125;
        state.wire91 = state.wire133 & ~ state.wire91;
        state.wire91 = state.wire82 ^ state.wire91;
        // wire93 is reset to wire133 & ~wire25, and wire119 to wire133 & ~wire93, which equals
        // wire133 & wire25. Example: a lane with both at 1 makes wire93 0 and wire119 1.
        state.wire93 = state.wire133 & ~ state.wire25;
        state.wire119 = state.wire133 & ~ state.wire93;
        state.wire102 = state.wire77 | state.wire119;
        state.wire102 = state.wire129 ^ state.wire102;
        state.wire102 = state.wire102 & ~ state.wire3;
        state.wire102 = state.wire10 ^ state.wire102;
        state.wire76 = state.wire102 ^ state.wire76;
        state.wire122 = state.wire119 ^ state.wire122;
        state.wire114 = state.wire119 ^ state.wire114;
        state.wire119 = state.wire93 & ~ state.wire77;
        state.wire119 = state.wire93 ^ state.wire119;
        state.wire102 = state.wire108 & ~ state.wire119;
        state.wire10 = state.wire77 | state.wire93;
        state.wire10 = state.wire93 ^ state.wire10;
        state.wire10 = state.wire3 & ~ state.wire10;
        state.wire10 = state.wire129 ^ state.wire10;
        state.wire102 = state.wire10 ^ state.wire102;
        state.wire10 = state.wire3 | state.wire93;
        state.wire10 = state.wire114 ^ state.wire10;
        state.wire10 = state.wire108 & state.wire10;
        state.wire10 = state.wire119 ^ state.wire10;
        state.wire93 = state.wire77 | state.wire93;
        state.wire93 = state.wire120 ^ state.wire93;
        state.wire93 = state.wire3 | state.wire93;
        state.wire93 = state.wire122 ^ state.wire93;
        state.wire93 = state.wire93 ^ state.wire108;
        // wire133 is combined here with the wire108, wire92 and wire53 terms set earlier. wire133
        // & ~wire108 is computed three separate times, each feeding a different OR and XOR.
        // wire127 becomes wire108 | wire133, because wire108 ^ (wire133 & ~wire108) adds only
        // lanes where wire108 is 0.
        state.wire122 = state.wire133 & ~ state.wire107;
        state.wire122 = state.wire105 ^ state.wire122;
        state.wire120 = state.wire53 | state.wire122;
        state.wire120 = state.wire91 ^ state.wire120;
        state.wire122 = state.wire53 | state.wire122;
        state.wire122 = state.wire107 ^ state.wire122;
        state.wire91 = state.wire133 & ~ state.wire108;
        state.wire91 = state.wire82 ^ state.wire91;
        state.wire91 = state.wire53 | state.wire91;
        state.wire91 = state.wire109 ^ state.wire91;
        state.wire105 = state.wire133 & ~ state.wire105;
        state.wire105 = state.wire15 ^ state.wire105;
        state.wire105 = state.wire53 | state.wire105;
        state.wire105 = state.wire127 ^ state.wire105;
        state.wire127 = state.wire133 & ~ state.wire108;
        state.wire127 = state.wire108 ^ state.wire127;
        state.wire15 = state.wire127 & ~ state.wire53;
        state.wire15 = state.wire133 ^ state.wire15;
        state.wire127 = state.wire53 | state.wire127;
        state.wire107 = state.wire133 & state.wire107;
        state.wire107 = state.wire108 ^ state.wire107;
        state.wire127 = state.wire107 ^ state.wire127;
        state.wire109 = state.wire53 | state.wire107;
        state.wire109 = state.wire5 ^ state.wire109;
        state.wire82 = state.wire133 & ~ state.wire108;
        state.wire82 = state.wire53 | state.wire82;
        state.wire82 = state.wire125 ^ state.wire82;
        state.wire64 = state.wire133 & state.wire64;
        state.wire64 = state.wire92 ^ state.wire64;
        state.wire64 = state.wire53 & state.wire64;
        state.wire64 = state.wire5 ^ state.wire64;
        // wire134 folds in wire132 and passes through masks by wire37 and wire126. The result is
        // folded into wire135, after which wire134 is reused as wire135 & ~wire57.
        state.wire134 = state.wire132 ^ state.wire134;
        state.wire134 = state.wire37 | state.wire134;
        state.wire134 = state.wire123 ^ state.wire134;
        state.wire134 = state.wire134 & state.wire126;
        state.wire134 = state.wire128 ^ state.wire134;
        state.wire135 = state.wire134 ^ state.wire135;
        // wire123 becomes wire128 & wire112 by the x ^ (x & ~y) rule before the ~wire56 mask.
        // wire132 and wire128 both end as the same masked value, and then wire128 is XORed further
        // with wire95.
        state.wire134 = state.wire135 & ~ state.wire57;
        state.wire128 = state.wire57 & ~ state.wire135;
        state.wire123 = state.wire128 & ~ state.wire112;
        state.wire123 = state.wire128 ^ state.wire123;
        state.wire123 = state.wire123 & ~ state.wire56;
        state.wire128 = state.wire128 & ~ state.wire112;
        state.wire128 = state.wire134 ^ state.wire128;
        state.wire132 = state.wire128 & ~ state.wire56;
        state.wire128 = state.wire128 & ~ state.wire56;
        state.wire5 = state.wire135 ^ state.wire57;
        state.wire125 = state.wire5 & ~ state.wire112;
        state.wire119 = state.wire135 & state.wire57;
        state.wire114 = state.wire57 & ~ state.wire119;
        state.wire101 = state.wire114 ^ state.wire101;
        state.wire129 = state.wire112 | state.wire114;
        state.wire129 = state.wire134 ^ state.wire129;
        state.wire129 = state.wire129 ^ state.wire56;
        state.wire95 = state.wire114 ^ state.wire95;
        state.wire117 = state.wire95 & ~ state.wire56;
        state.wire128 = state.wire95 ^ state.wire128;
        state.wire94 = state.wire119 ^ state.wire94;
        state.wire106 = state.wire94 ^ state.wire106;
        state.wire121 = state.wire119 & ~ state.wire112;
        state.wire121 = state.wire121 & ~ state.wire56;
        state.wire121 = state.wire114 ^ state.wire121;
        state.wire114 = state.wire112 | state.wire119;
        // wire14 is reused as wire57 | wire135. wire63 = (wire112 | wire14) ^ wire14 equals
        // wire112 & ~wire14, and the XOR with wire56 then flips it where wire56 is 1. The wire57 |
        // wire56 value parked in wire20 is finally mixed with the wire58 term here.
        state.wire14 = state.wire57 | state.wire135;
        state.wire70 = state.wire14 & ~ state.wire112;
        state.wire63 = state.wire112 | state.wire14;
        state.wire63 = state.wire14 ^ state.wire63;
        state.wire63 = state.wire63 ^ state.wire56;
        state.wire58 = state.wire112 | state.wire14;
        state.wire58 = state.wire134 ^ state.wire58;
        state.wire20 = state.wire58 ^ state.wire20;
        state.wire58 = state.wire14 & ~ state.wire112;
        state.wire58 = state.wire119 ^ state.wire58;
        state.wire58 = state.wire58 & ~ state.wire56;
        state.wire134 = state.wire14 & ~ state.wire57;
        state.wire132 = state.wire134 ^ state.wire132;
        state.wire125 = state.wire134 ^ state.wire125;
        state.wire110 = state.wire125 ^ state.wire110;
        state.wire125 = state.wire56 & ~ state.wire125;
        state.wire125 = state.wire95 ^ state.wire125;
        state.wire95 = state.wire112 | state.wire134;
        state.wire95 = state.wire119 ^ state.wire95;
        state.wire117 = state.wire95 ^ state.wire117;
        state.wire70 = state.wire134 ^ state.wire70;
        state.wire70 = state.wire56 | state.wire70;
        state.wire70 = state.wire94 ^ state.wire70;
        state.wire14 = state.wire112 | state.wire14;
        state.wire14 = state.wire5 ^ state.wire14;
        state.wire58 = state.wire14 ^ state.wire58;
        // wire61 receives its last value in the same selector form, reading wire136 and wire137
        // with their incoming values; only afterwards are those two reused as scratch. The fold
        // into wire138 produces the wire that drives the block below.
        state.wire61 = state.wire136 & state.wire61;
        state.wire61 = state.wire137 ^ state.wire61;
        state.wire66 = state.wire61 | state.wire66;
        state.wire66 = state.wire67 ^ state.wire66;
        state.wire138 = state.wire66 ^ state.wire138;
        // This block combines wire138 with wire30, wire29, wire31, wire32 and wire139; wire30 and
        // wire139 are never assigned in this method. With wire66 = wire30 & wire138, wire67 =
        // wire30 & ~wire66 reduces to wire30 & ~wire138.
        state.wire66 = state.wire30 & state.wire138;
        state.wire67 = state.wire30 & ~ state.wire66;
        state.wire67 = state.wire29 | state.wire67;
        state.wire67 = state.wire31 & state.wire67;
        state.wire27 = state.wire66 ^ state.wire27;
        state.wire27 = state.wire31 & ~ state.wire27;
        state.wire26 = state.wire27 ^ state.wire26;
        state.wire26 = state.wire139 | state.wire26;
        state.wire27 = state.wire66 & ~ state.wire29;
        state.wire27 = state.wire66 ^ state.wire27;
        state.wire66 = state.wire31 & state.wire27;
        state.wire27 = state.wire31 & ~ state.wire27;
        // wire137 and wire136 both start as wire29 | wire61, and wire136 then becomes wire29 &
        // ~wire61. wire14 is reset to wire61 & wire29 by the x ^ (x & ~y) rule. Example: wire61=1,
        // wire29=1 gives 1 ^ 0 = 1.
        state.wire61 = state.wire138 ^ state.wire30;
        state.wire137 = state.wire29 | state.wire61;
        state.wire136 = state.wire29 | state.wire61;
        state.wire136 = state.wire61 ^ state.wire136;
        state.wire136 = state.wire31 & ~ state.wire136;
        state.wire14 = state.wire61 & ~ state.wire29;
        state.wire14 = state.wire61 ^ state.wire14;
        state.wire66 = state.wire14 ^ state.wire66;
        state.wire67 = state.wire14 ^ state.wire67;
        state.wire28 = state.wire61 ^ state.wire28;
        state.wire136 = state.wire28 ^ state.wire136;
        state.wire136 = state.wire32 | state.wire136;
        state.wire136 = state.wire67 ^ state.wire136;
        state.wire136 = state.wire139 | state.wire136;
        state.wire67 = state.wire31 & state.wire28;
        state.wire28 = state.wire28 & ~ state.wire31;
        state.wire61 = state.wire29 | state.wire61;
        state.wire61 = state.wire138 ^ state.wire61;
        state.wire14 = state.wire138 & ~ state.wire30;
        state.wire14 = state.wire14 ^ state.wire29;
        state.wire28 = state.wire14 ^ state.wire28;
        state.wire5 = state.wire29 | state.wire138;
        state.wire5 = state.wire31 & ~ state.wire5;
        state.wire5 = state.wire61 ^ state.wire5;
        state.wire5 = state.wire5 & ~ state.wire32;
        state.wire61 = state.wire138 | state.wire30;
        state.wire94 = state.wire31 & state.wire61;
        state.wire94 = state.wire14 ^ state.wire94;
        state.wire5 = state.wire94 ^ state.wire5;
        state.wire61 = state.wire61 & ~ state.wire30;
        state.wire67 = state.wire61 ^ state.wire67;
        state.wire67 = state.wire32 | state.wire67;
        state.wire67 = state.wire66 ^ state.wire67;
        state.wire67 = state.wire139 & state.wire67;
        // wire142 gets its value here and then selects between pairs of earlier terms. Where
        // wire142 is 0, each wire142 & X is 0, so the following XOR passes its other operand
        // through. wire40 and wire104 are refreshed in this block, and wire79 at its end.
        state.wire140 = state.wire138 | state.wire140;
        state.wire140 = state.wire141 ^ state.wire140;
        state.wire142 = state.wire140 ^ state.wire142;
        state.wire140 = state.wire131 | state.wire142;
        state.wire110 = state.wire142 & ~ state.wire110;
        state.wire110 = state.wire128 ^ state.wire110;
        state.wire101 = state.wire142 & state.wire101;
        state.wire101 = state.wire123 ^ state.wire101;
        state.wire101 = state.wire101 | state.wire85;
        state.wire123 = state.wire142 & ~ state.wire87;
        state.wire128 = state.wire87 | state.wire123;
        state.wire111 = state.wire142 & ~ state.wire111;
        state.wire111 = state.wire117 ^ state.wire111;
        state.wire114 = state.wire142 & ~ state.wire114;
        state.wire114 = state.wire132 ^ state.wire114;
        state.wire114 = state.wire85 | state.wire114;
        state.wire132 = state.wire87 | state.wire142;
        state.wire121 = state.wire142 & state.wire121;
        state.wire121 = state.wire129 ^ state.wire121;
        state.wire101 = state.wire121 ^ state.wire101;
        state.wire40 = state.wire101 ^ state.wire40;
        state.wire58 = state.wire142 & ~ state.wire58;
        state.wire58 = state.wire125 ^ state.wire58;
        state.wire114 = state.wire58 ^ state.wire114;
        state.wire114 = state.wire114 ^ state.wire30;
        state.wire58 = state.wire142 & state.wire87;
        state.wire125 = state.wire87 & ~ state.wire142;
        state.wire101 = state.wire131 & ~ state.wire125;
        state.wire121 = state.wire87 & ~ state.wire125;
        state.wire20 = state.wire142 & state.wire20;
        state.wire20 = state.wire63 ^ state.wire20;
        state.wire20 = state.wire85 | state.wire20;
        state.wire20 = state.wire111 ^ state.wire20;
        state.wire104 = state.wire20 ^ state.wire104;
        state.wire106 = state.wire142 & state.wire106;
        state.wire106 = state.wire70 ^ state.wire106;
        state.wire106 = state.wire106 & ~ state.wire85;
        state.wire106 = state.wire110 ^ state.wire106;
        state.wire79 = state.wire106 ^ state.wire79;
        // wire106 is reused as wire142 ^ wire87 only after its previous value was folded into
        // wire79.
        state.wire106 = state.wire142 ^ state.wire87;
        state.wire143 = state.wire138 | state.wire143;
        state.wire143 = state.wire144 ^ state.wire143;
        state.wire145 = state.wire143 ^ state.wire145;
        state.wire143 = state.wire138 & ~ state.wire29;
        state.wire143 = state.wire30 ^ state.wire143;
        state.wire27 = state.wire143 ^ state.wire27;
        state.wire143 = state.wire29 | state.wire138;
        state.wire143 = state.wire138 ^ state.wire143;
        state.wire144 = state.wire31 & ~ state.wire143;
        state.wire144 = state.wire137 ^ state.wire144;
        state.wire144 = state.wire32 | state.wire144;
        // wire148 drives the next block much as wire142 did, with masks by wire86. The block
        // refreshes wire38, wire126, wire99 and wire81, and both wire126 and wire81 are combined
        // with wire79 right after their refresh.
        state.wire146 = state.wire138 | state.wire146;
        state.wire146 = state.wire147 ^ state.wire146;
        state.wire148 = state.wire146 ^ state.wire148;
        state.wire100 = state.wire148 & state.wire100;
        state.wire100 = state.wire122 ^ state.wire100;
        state.wire100 = state.wire86 & state.wire100;
        state.wire72 = state.wire148 & state.wire72;
        state.wire72 = state.wire105 ^ state.wire72;
        state.wire72 = state.wire72 | state.wire86;
        state.wire107 = state.wire148 & state.wire107;
        state.wire107 = state.wire9 ^ state.wire107;
        state.wire107 = state.wire86 | state.wire107;
        state.wire82 = state.wire148 & state.wire82;
        state.wire82 = state.wire120 ^ state.wire82;
        state.wire82 = state.wire82 & ~ state.wire86;
        state.wire127 = state.wire148 & state.wire127;
        state.wire127 = state.wire91 ^ state.wire127;
        state.wire107 = state.wire127 ^ state.wire107;
        state.wire38 = state.wire107 ^ state.wire38;
        state.wire15 = state.wire148 & ~ state.wire15;
        state.wire15 = state.wire109 ^ state.wire15;
        state.wire72 = state.wire15 ^ state.wire72;
        state.wire126 = state.wire72 ^ state.wire126;
        state.wire72 = state.wire79 & ~ state.wire126;
        state.wire72 = state.wire79 ^ state.wire72;
        state.wire109 = state.wire126 | state.wire79;
        state.wire107 = state.wire79 ^ state.wire126;
        state.wire127 = state.wire79 & ~ state.wire126;
        state.wire100 = state.wire15 ^ state.wire100;
        state.wire99 = state.wire100 ^ state.wire99;
        state.wire96 = state.wire148 & state.wire96;
        state.wire96 = state.wire64 ^ state.wire96;
        state.wire82 = state.wire96 ^ state.wire82;
        state.wire81 = state.wire82 ^ state.wire81;
        state.wire82 = state.wire79 | state.wire81;
        state.wire96 = state.wire79 & ~ state.wire81;
        // wire149 is masked by ~wire138. The folded wire151 is then split by wire18 and wire130.
        // wire15 = wire151 | (wire18 & ~wire151) equals wire151 | wire18, and wire9 = wire151 &
        // ~(wire151 & ~wire18) equals wire151 & wire18.
        state.wire149 = state.wire149 & ~ state.wire138;
        state.wire149 = state.wire150 ^ state.wire149;
        state.wire151 = state.wire149 ^ state.wire151;
        state.wire149 = state.wire130 & state.wire151;
        state.wire150 = state.wire18 ^ state.wire151;
        state.wire64 = state.wire130 & state.wire150;
        state.wire100 = state.wire18 & ~ state.wire151;
        state.wire15 = state.wire151 | state.wire100;
        state.wire91 = state.wire18 | state.wire151;
        state.wire120 = state.wire151 & ~ state.wire18;
        state.wire9 = state.wire151 & ~ state.wire120;
        state.wire105 = state.wire22 & ~ state.wire120;
        state.wire122 = state.wire138 & ~ state.wire29;
        state.wire146 = state.wire122 & ~ state.wire31;
        state.wire146 = state.wire32 | state.wire146;
        state.wire146 = state.wire28 ^ state.wire146;
        state.wire26 = state.wire146 ^ state.wire26;
        // wire152 selects terms for wire97, wire71 and wire116. Right after each refresh, the new
        // wire is paired with wire104, wire79 or wire126. wire75 is flipped by wire138 before
        // being ANDed with wire114.
        state.wire152 = state.wire26 ^ state.wire152;
        state.wire10 = state.wire152 & ~ state.wire10;
        state.wire10 = state.wire102 ^ state.wire10;
        state.wire97 = state.wire10 ^ state.wire97;
        state.wire10 = state.wire97 & ~ state.wire104;
        state.wire102 = state.wire99 | state.wire97;
        state.wire26 = state.wire97 & state.wire104;
        state.wire75 = state.wire152 & ~ state.wire75;
        state.wire75 = state.wire76 ^ state.wire75;
        state.wire75 = state.wire75 ^ state.wire138;
        state.wire76 = state.wire75 & state.wire114;
        state.wire115 = state.wire152 & ~ state.wire115;
        state.wire115 = state.wire93 ^ state.wire115;
        state.wire71 = state.wire115 ^ state.wire71;
        state.wire115 = state.wire71 & ~ state.wire79;
        state.wire93 = state.wire79 | state.wire71;
        state.wire69 = state.wire152 & state.wire69;
        state.wire69 = state.wire11 ^ state.wire69;
        state.wire116 = state.wire69 ^ state.wire116;
        state.wire69 = state.wire116 & ~ state.wire126;
        state.wire11 = state.wire126 | state.wire116;
        state.wire122 = state.wire31 & state.wire122;
        state.wire122 = state.wire143 ^ state.wire122;
        state.wire122 = state.wire32 | state.wire122;
        state.wire122 = state.wire27 ^ state.wire122;
        state.wire67 = state.wire122 ^ state.wire67;
        // wire24's new value drives the long block below, together with wire130, wire22, wire18,
        // wire151 and wire77. Its old value was read only near the top, when wire20 was built from
        // wire24 & wire18.
        state.wire24 = state.wire67 ^ state.wire24;
        state.wire67 = state.wire24 & ~ state.wire91;
        state.wire67 = state.wire130 & state.wire67;
        state.wire27 = state.wire24 & ~ state.wire151;
        state.wire27 = state.wire130 | state.wire27;
        state.wire91 = state.wire91 ^ state.wire24;
        state.wire67 = state.wire91 ^ state.wire67;
        state.wire143 = state.wire24 & state.wire18;
        state.wire143 = state.wire151 ^ state.wire143;
        state.wire143 = state.wire130 & state.wire143;
        state.wire146 = state.wire24 & ~ state.wire120;
        state.wire146 = state.wire100 ^ state.wire146;
        state.wire28 = state.wire130 & state.wire146;
        state.wire28 = state.wire9 ^ state.wire28;
        state.wire147 = state.wire24 & state.wire15;
        state.wire147 = state.wire18 ^ state.wire147;
        state.wire149 = state.wire147 ^ state.wire149;
        state.wire149 = state.wire22 & state.wire149;
        state.wire147 = state.wire77 | state.wire24;
        state.wire137 = state.wire25 | state.wire147;
        state.wire147 = state.wire25 | state.wire147;
        state.wire147 = state.wire24 ^ state.wire147;
        state.wire110 = state.wire24 & ~ state.wire18;
        state.wire110 = state.wire150 ^ state.wire110;
        state.wire70 = state.wire130 & state.wire110;
        state.wire110 = state.wire110 & ~ state.wire130;
        state.wire20 = state.wire24 & ~ state.wire9;
        state.wire20 = state.wire151 ^ state.wire20;
        state.wire111 = state.wire24 & state.wire77;
        state.wire63 = state.wire111 & ~ state.wire18;
        state.wire63 = state.wire0 ^ state.wire63;
        state.wire63 = state.wire63 & ~ state.wire51;
        state.wire129 = state.wire111 & ~ state.wire25;
        state.wire117 = state.wire111 ^ state.wire25;
        state.wire117 = state.wire117 | state.wire18;
        state.wire117 = state.wire111 ^ state.wire117;
        state.wire117 = state.wire51 | state.wire117;
        state.wire141 = state.wire24 & ~ state.wire120;
        state.wire141 = state.wire120 ^ state.wire141;
        state.wire141 = state.wire141 & ~ state.wire130;
        state.wire141 = state.wire146 ^ state.wire141;
        state.wire105 = state.wire141 ^ state.wire105;
        state.wire141 = state.wire77 ^ state.wire24;
        state.wire137 = state.wire141 ^ state.wire137;
        state.wire146 = state.wire18 & state.wire137;
        state.wire146 = state.wire51 | state.wire146;
        state.wire137 = state.wire18 & ~ state.wire137;
        state.wire66 = state.wire25 | state.wire141;
        state.wire61 = state.wire66 | state.wire18;
        state.wire61 = state.wire147 ^ state.wire61;
        state.wire117 = state.wire61 ^ state.wire117;
        state.wire117 = state.wire145 & state.wire117;
        state.wire66 = state.wire66 & ~ state.wire18;
        state.wire61 = state.wire24 & ~ state.wire77;
        state.wire84 = state.wire61 ^ state.wire84;
        state.wire84 = state.wire84 & ~ state.wire51;
        state.wire147 = state.wire61 ^ state.wire25;
        state.wire61 = state.wire24 & ~ state.wire61;
        state.wire61 = state.wire25 | state.wire61;
        state.wire61 = state.wire111 ^ state.wire61;
        state.wire61 = state.wire18 & ~ state.wire61;
        state.wire61 = state.wire141 ^ state.wire61;
        state.wire94 = state.wire24 & state.wire120;
        state.wire94 = state.wire120 ^ state.wire94;
        state.wire94 = state.wire130 & ~ state.wire94;
        state.wire94 = state.wire91 ^ state.wire94;
        state.wire149 = state.wire94 ^ state.wire149;
        state.wire94 = state.wire24 & ~ state.wire18;
        state.wire94 = state.wire151 ^ state.wire94;
        state.wire110 = state.wire94 ^ state.wire110;
        state.wire110 = state.wire22 & ~ state.wire110;
        state.wire91 = state.wire130 & ~ state.wire94;
        state.wire91 = state.wire20 ^ state.wire91;
        state.wire91 = state.wire22 & state.wire91;
        state.wire20 = state.wire24 & ~ state.wire150;
        state.wire20 = state.wire150 ^ state.wire20;
        state.wire64 = state.wire20 ^ state.wire64;
        state.wire64 = state.wire22 & ~ state.wire64;
        state.wire64 = state.wire28 ^ state.wire64;
        state.wire64 = state.wire89 | state.wire64;
        state.wire20 = state.wire130 & ~ state.wire20;
        state.wire28 = state.wire24 & ~ state.wire100;
        state.wire28 = state.wire150 ^ state.wire28;
        state.wire28 = state.wire130 | state.wire28;
        state.wire28 = state.wire94 ^ state.wire28;
        state.wire91 = state.wire28 ^ state.wire91;
        state.wire64 = state.wire91 ^ state.wire64;
        // wire23 is refreshed here, after all its earlier reads. wire102 then takes wire23 &
        // wire102, so that line must follow this fold.
        state.wire23 = state.wire64 ^ state.wire23;
        state.wire102 = state.wire23 & state.wire102;
        state.wire64 = state.wire24 & ~ state.wire18;
        state.wire64 = state.wire9 ^ state.wire64;
        state.wire9 = state.wire130 & ~ state.wire64;
        state.wire9 = state.wire64 ^ state.wire9;
        state.wire64 = state.wire24 & state.wire151;
        state.wire64 = state.wire150 ^ state.wire64;
        state.wire150 = state.wire130 & state.wire64;
        state.wire150 = state.wire18 ^ state.wire150;
        state.wire150 = state.wire22 & state.wire150;
        state.wire150 = state.wire143 ^ state.wire150;
        state.wire150 = state.wire89 | state.wire150;
        state.wire27 = state.wire64 ^ state.wire27;
        state.wire110 = state.wire27 ^ state.wire110;
        state.wire150 = state.wire110 ^ state.wire150;
        // wire78 is refreshed here, and the block down to wire82 mixes only wire71, wire78, wire79
        // and wire81 through scratch wires. wire150 = wire71 & ~wire78 and wire110 = wire71 &
        // ~wire150 reduce wire110 to wire71 & wire78. Example: with both at 1, wire150 is 0 and
        // wire110 is 1.
        state.wire78 = state.wire150 ^ state.wire78;
        state.wire150 = state.wire71 & ~ state.wire78;
        state.wire110 = state.wire71 & ~ state.wire150;
        state.wire93 = state.wire150 ^ state.wire93;
        state.wire93 = state.wire93 & ~ state.wire81;
        state.wire93 = state.wire78 ^ state.wire93;
        state.wire27 = state.wire79 | state.wire150;
        state.wire27 = state.wire71 ^ state.wire27;
        state.wire27 = state.wire81 | state.wire27;
        state.wire64 = state.wire79 | state.wire150;
        state.wire143 = state.wire150 & ~ state.wire79;
        state.wire91 = state.wire78 & ~ state.wire71;
        state.wire28 = state.wire79 | state.wire91;
        state.wire94 = state.wire79 | state.wire91;
        state.wire94 = state.wire110 ^ state.wire94;
        state.wire110 = state.wire71 | state.wire91;
        state.wire28 = state.wire110 ^ state.wire28;
        state.wire28 = state.wire81 | state.wire28;
        state.wire110 = state.wire110 & ~ state.wire79;
        state.wire110 = state.wire78 ^ state.wire110;
        state.wire28 = state.wire110 ^ state.wire28;
        state.wire91 = state.wire91 & ~ state.wire79;
        state.wire91 = state.wire150 ^ state.wire91;
        state.wire96 = state.wire91 ^ state.wire96;
        state.wire91 = state.wire71 | state.wire78;
        state.wire115 = state.wire91 ^ state.wire115;
        state.wire91 = state.wire81 & ~ state.wire115;
        state.wire91 = state.wire78 ^ state.wire91;
        state.wire27 = state.wire115 ^ state.wire27;
        state.wire115 = state.wire78 ^ state.wire79;
        state.wire150 = state.wire115 | state.wire81;
        state.wire150 = state.wire143 ^ state.wire150;
        state.wire115 = state.wire115 | state.wire81;
        state.wire115 = state.wire94 ^ state.wire115;
        state.wire94 = state.wire78 ^ state.wire71;
        state.wire64 = state.wire94 ^ state.wire64;
        state.wire82 = state.wire64 ^ state.wire82;
        state.wire64 = state.wire24 & state.wire15;
        state.wire20 = state.wire64 ^ state.wire20;
        state.wire20 = state.wire22 & state.wire20;
        state.wire20 = state.wire67 ^ state.wire20;
        state.wire20 = state.wire20 & ~ state.wire89;
        state.wire20 = state.wire105 ^ state.wire20;
        // wire37 gets its last value here, so the splits that follow use it with wire38 and
        // wire40. wire20 and wire105 hold wire37 & ~wire38; wire67, wire64 and wire110 all hold
        // wire37 & wire38. Example: wire37=1, wire38=1, wire40=0 gives wire67=1, wire20=0 and
        // wire143=0.
        state.wire37 = state.wire20 ^ state.wire37;
        state.wire20 = state.wire37 & ~ state.wire38;
        state.wire105 = state.wire37 & ~ state.wire38;
        state.wire67 = state.wire37 & state.wire38;
        state.wire64 = state.wire37 & state.wire38;
        state.wire94 = state.wire37 & state.wire40;
        state.wire143 = state.wire38 ^ state.wire37;
        state.wire143 = state.wire40 & state.wire143;
        state.wire110 = state.wire37 & state.wire38;
        // This recomputes the wire24 & wire15 product already taken into wire64 for the wire20
        // chain. Here it goes through masks by wire22 and wire89 and is folded into wire153.
        state.wire15 = state.wire24 & state.wire15;
        state.wire15 = state.wire100 ^ state.wire15;
        state.wire70 = state.wire15 ^ state.wire70;
        state.wire70 = state.wire22 & ~ state.wire70;
        state.wire70 = state.wire9 ^ state.wire70;
        state.wire70 = state.wire70 & ~ state.wire89;
        state.wire70 = state.wire149 ^ state.wire70;
        state.wire153 = state.wire70 ^ state.wire153;
        // wire70 = wire77 & ~wire24, so wire149 = wire70 | wire24 equals wire77 | wire24. wire9,
        // wire66, wire146 and wire117 then chain into a value XORed with wire29, which inverts the
        // lanes where wire29 is set.
        state.wire70 = state.wire77 & ~ state.wire24;
        state.wire149 = state.wire70 | state.wire24;
        state.wire9 = state.wire149 & ~ state.wire25;
        state.wire9 = state.wire77 ^ state.wire9;
        state.wire66 = state.wire9 ^ state.wire66;
        state.wire146 = state.wire66 ^ state.wire146;
        state.wire117 = state.wire146 ^ state.wire117;
        state.wire117 = state.wire117 ^ state.wire29;
        // wire146 and wire15 both hold wire114 | wire117, and wire66 and wire100 both hold wire117
        // & ~wire114.
        state.wire146 = state.wire114 | state.wire117;
        state.wire66 = state.wire117 & ~ state.wire114;
        state.wire15 = state.wire114 | state.wire117;
        state.wire100 = state.wire117 & ~ state.wire114;
        state.wire137 = state.wire9 ^ state.wire137;
        state.wire149 = state.wire149 & ~ state.wire25;
        state.wire149 = state.wire149 & ~ state.wire18;
        state.wire149 = state.wire129 ^ state.wire149;
        state.wire149 = state.wire145 & ~ state.wire149;
        // wire7 has held wire25 & ~wire77 since that was computed above. Here it is refreshed from
        // wire70, wire18, wire25 and wire51, and later XORed with wire129.
        state.wire7 = state.wire70 ^ state.wire7;
        state.wire7 = state.wire7 | state.wire18;
        state.wire7 = state.wire25 ^ state.wire7;
        state.wire7 = state.wire51 | state.wire7;
        state.wire129 = state.wire25 | state.wire70;
        state.wire129 = state.wire77 ^ state.wire129;
        state.wire120 = state.wire18 & state.wire129;
        state.wire120 = state.wire147 ^ state.wire120;
        state.wire120 = state.wire120 & ~ state.wire51;
        state.wire120 = state.wire61 ^ state.wire120;
        state.wire129 = state.wire129 & ~ state.wire18;
        state.wire129 = state.wire141 ^ state.wire129;
        state.wire7 = state.wire129 ^ state.wire7;
        // wire70 ^ (wire70 & ~wire25) equals wire70 & wire25 before the mask by wire18 and the XOR
        // with wire0, which still holds wire25 & ~wire77 from earlier. The chain ends by folding
        // wire63 into wire98.
        state.wire129 = state.wire70 & ~ state.wire25;
        state.wire129 = state.wire70 ^ state.wire129;
        state.wire129 = state.wire18 & state.wire129;
        state.wire129 = state.wire0 ^ state.wire129;
        state.wire63 = state.wire129 ^ state.wire63;
        state.wire63 = state.wire145 & ~ state.wire63;
        state.wire63 = state.wire120 ^ state.wire63;
        state.wire98 = state.wire63 ^ state.wire98;
        // The new wire98 is split by wire99. wire63 and wire129 take wire98 & ~wire99, wire0 and
        // wire61 take wire98 & wire99, and wire120 takes their XOR. Example: wire98=1, wire99=0
        // gives wire63=1, wire0=0 and wire120=1. These values, like wire14 below, remain in the
        // shared state when transform returns.
        state.wire63 = state.wire98 & ~ state.wire99;
        state.wire120 = state.wire99 ^ state.wire98;
        state.wire129 = state.wire98 & ~ state.wire99;
        state.wire0 = state.wire98 & state.wire99;
        state.wire61 = state.wire98 & state.wire99;
        // wire14 takes wire141 ^ (wire25 | wire70). Here wire70 still holds wire77 & ~wire24, and
        // wire141 still holds wire77 ^ wire24.
        state.wire14 = state.wire25 | state.wire70;
        state.wire14 = state.wire141 ^ state.wire14;
    }
}
