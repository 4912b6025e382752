/*
 * Immutable value giving an error-correction count per block plus two groups of blocks, each a
 * block count and a data size per block. The three-argument constructor sets the second group to
 * zeros, so a single-group spec equals a five-argument one ending in 0, 0. equals, hashCode and
 * toString each read all five fields, so a new field has to go into all three or equal specs could
 * hash apart.
 */
package app.model;

import app.fragment.Strings;
import app.hashing.HashCombiner;

/**
 * Block spec: EC count per block and two groups of blocks with their data sizes.
 */
public final class BlockSpec {

    public final int ecPerBlock;
    public final int group1Blocks;
    public final int group1Data;
    public final int group2Blocks;
    public final int group2Data;

    public BlockSpec(int ecPerBlock, int group1Blocks, int group1Data) {
        this(ecPerBlock, group1Blocks, group1Data, 0, 0);
    }

    public BlockSpec(int ecPerBlock, int group1Blocks, int group1Data, int group2Blocks, int group2Data) {
        this.ecPerBlock = ecPerBlock;
        this.group1Blocks = group1Blocks;
        this.group1Data = group1Data;
        this.group2Blocks = group2Blocks;
        this.group2Data = group2Data;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BlockSpec)) return false;
        BlockSpec that = (BlockSpec) other;
        if (ecPerBlock != that.ecPerBlock) return false;
        if (group1Blocks != that.group1Blocks) return false;
        if (group1Data != that.group1Data) return false;
        if (group2Blocks != that.group2Blocks) return false;
        return group2Data == that.group2Data;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order equals compares them, starting from ecPerBlock times
        // 31; group2Data is added at the end with no further multiply.
        int result = Integer.hashCode(ecPerBlock) * 31;
        result = HashCombiner.combine(group1Blocks, result, 31);
        result = HashCombiner.combine(group1Data, result, 31);
        result = HashCombiner.combine(group2Blocks, result, 31);
        return Integer.hashCode(group2Data) + result;
    }

    @Override
    public String toString() {
        return Strings.appendIntAndClose(new StringBuilder("Spec(ecPerBlock=").append(ecPerBlock).append(", group1Blocks=").append(group1Blocks)
                .append(", group1Data=").append(group1Data).append(", group2Blocks=").append(group2Blocks).append(", group2Data="), group2Data, ")");
    }
}
