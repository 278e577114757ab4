/*
 * Names the instruction drawing states and maps each numeric code back to its state through a
 * table built when the enum loads.
 */
package app.deposit2;

import java.util.HashMap;

public enum InstructionState
{
	INSTRUCTION_STATE_NORMAL(0),

	INSTRUCTION_STATE_STEP1(1),

	INSTRUCTION_STATE_STEP2(2),

	INSTRUCTION_STATE_STEP3(3),

	INSTRUCTION_STATE_STEP4(4),
	// The front check drawing's further states
	INSTRUCTION_STATE_LOW_LIGHT(8),
	/**
	 * Codes do not follow declaration order: these continue from 8, while the BW states below hold
	 * 5 to 7.
	 */
	INSTRUCTION_STATE_STEP5(9),
	INSTRUCTION_STATE_STEP6(10),
	INSTRUCTION_STATE_STEP7(11),

	INSTRUCTION_STATE_BW_NORMAL(5),

	INSTRUCTION_STATE_BW_PREVIEW_1(6),

	INSTRUCTION_STATE_BW_PREVIEW_2(7);

	public static final HashMap<Integer, InstructionState> BY_CODE = new HashMap<>();

	static
	{
		for (InstructionState e : values())
		{
			BY_CODE.put(e.code, e);
		}
	}

	public final int code;

	InstructionState(int code)
	{
		this.code = code;
	}

	public static InstructionState fromCode(int code)
	{
		// A code that has no state, such as 12, returns null.
		return BY_CODE.get(code);
	}
}
