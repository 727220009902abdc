/*
 * Parses and prints dotted version strings of two to four parts: major and minor become integers,
 * service version and qualifier stay text. setValuesFromString fills the fields, and toString
 * writes them back with defaults for absent parts.
 */
package com.hp.p4000.model;

import java.util.StringTokenizer;

public class Version extends ModelObject {

	private int majorVersion;

	private int minorVersion;

	private String serviceVersion;

	private String qualifier;

	public Version() {
	}

	public Version(String version) {
		setValuesFromString(version);
	}

	/**
	 * Example: "9.5.01" gives major 9, minor 5 and service "01". Fields for absent parts keep any
	 * earlier value, and a non-numeric major or minor token makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public void setValuesFromString(String inputString) {
		if (inputString == null) {
			throw new IllegalArgumentException("Version string is null");
		}

		// StringTokenizer drops empty tokens, so "9..5" counts as two tokens.
		StringTokenizer tokenizer = new StringTokenizer(inputString, ".");
		int numTokens = tokenizer.countTokens();

		if (numTokens < 2 || numTokens > 4) {
			throw new IllegalArgumentException("Illegal vesion format: "
					+ inputString + " expected <major version>.<minor version>"
					+ "[.<servicce version>.<qualifier>]");
		}

		for (int tokenNum = 0; tokenNum < numTokens; tokenNum++) {
			String token = tokenizer.nextToken();

			if (tokenNum == 0) {
				majorVersion = Integer.parseInt(token);
			} else if (tokenNum == 1) {
				minorVersion = Integer.parseInt(token);
			} else if (tokenNum == 2) {
				serviceVersion = token;
			} else if (tokenNum == 3) {
				qualifier = token;
			} else {
				assert false : "Unexpected nuber of tokens in version str "
						+ inputString;
			}
		}
	}

	public int getMajorVersion() {
		return majorVersion;
	}

	public int getMinorVersion() {
		return minorVersion;
	}

	public String getServiceVersion() {
		return serviceVersion;
	}

	public String getQualifier() {
		return qualifier;
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(majorVersion).append(".");
		buf.append(minorVersion).append(".");
		buf.append((serviceVersion != null ? serviceVersion : "00")).append(".");
		buf.append((qualifier != null ? qualifier : "0"));
		return buf.toString();
	}
}
