/*
 * Holds a code with a display name and offers a comparator and an equivalence for String-coded
 * pairs, so such lists can be sorted by name and deduplicated by both fields.
 */
package com.cylavel.mfm;

import androidx.annotation.Keep;

import com.google.common.base.Equivalence;

import java.util.Comparator;
import java.util.Objects;

@Keep
public class CodeNamePair<T> {
	/**
	 * Compares names only, so a pair with a null name throws here.
	 */
	public static final Comparator<CodeNamePair<String>> NAME_COMPARATOR = (pair, other) -> pair.name.compareTo(other.name);
	public static final Equivalence<CodeNamePair<String>> EQUIVALENCE = new Equivalence<CodeNamePair<String>>() {
		@Override
		public final boolean doEquivalent(CodeNamePair<String> a, CodeNamePair<String> b) {
			return Objects.equals(a.code, b.code) && Objects.equals(a.name, b.name);
		}

		@Override
		public final int doHash(CodeNamePair<String> t) {
			String code = t.code;
			// Nulls are hashed as fixed constants so that both fields feed the result and pairs
			// judged equal by doEquivalent get equal hashes.
			int hash = ((code == null ? 1214325001 : code.hashCode()) - 1951215297) * 2116380403;
			String name = t.name;
			return hash + (name == null ? -204103845 : name.hashCode());
		}
	};

	public T code;
	public String name;
}
