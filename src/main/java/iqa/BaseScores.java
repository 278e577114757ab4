package iqa;

/**
 * The scores an IqaResult carries (IqaAnalyzer.IqaScores).
 */
public abstract class BaseScores {
}
