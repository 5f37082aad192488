package proyecto.herramientas;

import java.util.ArrayList;

/**
 * Clase que guarda las preferencia de compilaci0n del usuario.
 */
public class PreferenciasCompilacion {

	private boolean userTokenManager;

	private boolean userCharStream;

	private boolean buildParser;

	private boolean buildTokenManager;

	private boolean tokenManagerUsesParser;

	private boolean sanityCheck;

	private boolean forceLaCheck;

	private boolean cacheTokens;

	private boolean keepLineColumn;

	private boolean unicodeInput;

	private boolean ibstatic;

	private boolean debugParser;

	private boolean debugLookahead;

	private boolean debugTokenManager;

	private boolean optimizeTokenManager;

	private boolean errorReporting;

	private boolean javaUnicodeEscape;

	private boolean ignoreCase;

	private boolean commonTokenAction;

	private int lookahed;

	private int choiceAmbiguityCheck;

	private int otherAmbiguityCheck;

	/**
	 * Creamos un nuevo objeto.	 
	 */
	public PreferenciasCompilacion() {

	}

	/**
	 * Constructor a partir de un boolean.
	 * 
	 * @param valoresDefecto
	 *            true para valores por defecto false para vacio.
	 */
	public PreferenciasCompilacion(final boolean valoresDefecto) {
		// With false, every field keeps the Java zero values (false and 0), so lookahed=0,
		// choiceAmbiguityCheck=0 and otherAmbiguityCheck=1 would not all match the defaults and
		// getPropiedadesCompilacion would emit their options.
		if (valoresDefecto) {
			// Proporcionar los valores defectos...
			userTokenManager = false;
			userCharStream = false;
			buildParser = true;
			buildTokenManager = true;
			tokenManagerUsesParser = false;
			sanityCheck = true;
			forceLaCheck = false;
			cacheTokens = false;
			keepLineColumn = true;
			unicodeInput = false;
			ibstatic = true;
			debugParser = false;
			debugLookahead = false;
			debugTokenManager = false;
			optimizeTokenManager = true;
			errorReporting = true;

			javaUnicodeEscape = false;
			ignoreCase = false;
			commonTokenAction = false;
			lookahed = 1;
			choiceAmbiguityCheck = 2;
			otherAmbiguityCheck = 1;
		}
	}

	/**
	 * @return the buildParser
	 */
	public boolean isBuildParser() {
		return buildParser;
	}

	/**
	 * @param buildParser
	 *            the buildParser to set
	 */
	public void setBuildParser(final boolean buildParser) {
		this.buildParser = buildParser;
	}

	/**
	 * @return the buildTokenManager
	 */
	public boolean isBuildTokenManager() {
		return buildTokenManager;
	}

	/**
	 * @param buildTokenManager
	 *            the buildTokenManager to set
	 */
	public void setBuildTokenManager(final boolean buildTokenManager) {
		this.buildTokenManager = buildTokenManager;
	}

	/**
	 * @return the cacheTokens
	 */
	public boolean isCacheTokens() {
		return cacheTokens;
	}

	/**
	 * @param cacheTokens
	 *            the cacheTokens to set
	 */
	public void setCacheTokens(final boolean cacheTokens) {
		this.cacheTokens = cacheTokens;
	}

	/**
	 * @return the choiceAmbiguityCheck
	 */
	public int getChoiceAmbiguityCheck() {
		return choiceAmbiguityCheck;
	}

	/**
	 * @param choiceAmbiguityCheck
	 *            the choiceAmbiguityCheck to set
	 */
	public void setChoiceAmbiguityCheck(final int choiceAmbiguityCheck) {
		this.choiceAmbiguityCheck = choiceAmbiguityCheck;
	}

	/**
	 * @return the commonTokenAction
	 */
	public boolean isCommonTokenAction() {
		return commonTokenAction;
	}

	/**
	 * @param commonTokenAction
	 *            the commonTokenAction to set
	 */
	public void setCommonTokenAction(final boolean commonTokenAction) {
		this.commonTokenAction = commonTokenAction;
	}

	/**
	 * @return the debugLookahead
	 */
	public boolean isDebugLookahead() {
		return debugLookahead;
	}

	/**
	 * @param debugLookahead
	 *            the debugLookahead to set
	 */
	public void setDebugLookahead(final boolean debugLookahead) {
		this.debugLookahead = debugLookahead;
	}

	/**
	 * @return the debugParser
	 */
	public boolean isDebugParser() {
		return debugParser;
	}

	/**
	 * @param debugParser
	 *            the debugParser to set
	 */
	public void setDebugParser(final boolean debugParser) {
		this.debugParser = debugParser;
	}

	/**
	 * @return the debugTokenManager
	 */
	public boolean isDebugTokenManager() {
		return debugTokenManager;
	}

	/**
	 * @param debugTokenManager
	 *            the debugTokenManager to set
	 */
	public void setDebugTokenManager(final boolean debugTokenManager) {
		this.debugTokenManager = debugTokenManager;
	}

	/**
	 * @return the errorReporting
	 */
	public boolean isErrorReporting() {
		return errorReporting;
	}

	/**
	 * @param errorReporting
	 *            the errorReporting to set
	 */
	public void setErrorReporting(final boolean errorReporting) {
		this.errorReporting = errorReporting;
	}

	/**
	 * @return the forceLaCheck
	 */
	public boolean isForceLaCheck() {
		return forceLaCheck;
	}

	/**
	 * @param forceLaCheck
	 *            the forceLaCheck to set
	 */
	public void setForceLaCheck(final boolean forceLaCheck) {
		this.forceLaCheck = forceLaCheck;
	}

	/**
	 * @return the static
	 */
	public boolean isStatic() {
		return ibstatic;
	}

	/**
	 * @param ibstatic
	 *            the static to set
	 */
	public void setStatic(final boolean ibstatic) {
		this.ibstatic = ibstatic;
	}

	/**
	 * @return the ignoreCase
	 */
	public boolean isIgnoreCase() {
		return ignoreCase;
	}

	/**
	 * @param ignoreCase
	 *            the ignoreCase to set
	 */
	public void setIgnoreCase(final boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
	}

	/**
	 * @return the javaUnicodeEscape
	 */
	public boolean isJavaUnicodeEscape() {
		return javaUnicodeEscape;
	}

	/**
	 * @param javaUnicodeEscape
	 *            the javaUnicodeEscape to set
	 */
	public void setJavaUnicodeEscape(final boolean javaUnicodeEscape) {
		this.javaUnicodeEscape = javaUnicodeEscape;
	}

	/**
	 * @return the keepLineColumn
	 */
	public boolean isKeepLineColumn() {
		return keepLineColumn;
	}

	/**
	 * @param keepLineColumn
	 *            the keepLineColumn to set
	 */
	public void setKeepLineColumn(final boolean keepLineColumn) {
		this.keepLineColumn = keepLineColumn;
	}

	/**
	 * @return the lookahed
	 */
	public int getLookahed() {
		return lookahed;
	}

	/**
	 * @param lookahed
	 *            the lookahed to set
	 */
	public void setLookahed(final int lookahed) {
		this.lookahed = lookahed;
	}

	/**
	 * @return the optimizeTokenManager
	 */
	public boolean isOptimizeTokenManager() {
		return optimizeTokenManager;
	}

	/**
	 * @param optimizeTokenManager
	 *            the optimizeTokenManager to set
	 */
	public void setOptimizeTokenManager(final boolean optimizeTokenManager) {
		this.optimizeTokenManager = optimizeTokenManager;
	}

	/**
	 * @return the otherAmbiguityCheck
	 */
	public int getOtherAmbiguityCheck() {
		return otherAmbiguityCheck;
	}

	/**
	 * @param otherAmbiguityCheck
	 *            the otherAmbiguityCheck to set
	 */
	public void setOtherAmbiguityCheck(final int otherAmbiguityCheck) {
		this.otherAmbiguityCheck = otherAmbiguityCheck;
	}

	/**
	 * @return the sanityCheck
	 */
	public boolean isSanityCheck() {
		return sanityCheck;
	}

	/**
	 * @param sanityCheck
	 *            the sanityCheck to set
	 */
	public void setSanityCheck(final boolean sanityCheck) {
		this.sanityCheck = sanityCheck;
	}

	/**
	 * @return the tokenManagerUsesParser
	 */
	public boolean isTokenManagerUsesParser() {
		return tokenManagerUsesParser;
	}

	/**
	 * @param tokenManagerUsesParser
	 *            the tokenManagerUsesParser to set
	 */
	public void setTokenManagerUsesParser(final boolean tokenManagerUsesParser) {
		this.tokenManagerUsesParser = tokenManagerUsesParser;
	}

	/**
	 * @return the unicodeInput
	 */
	public boolean isUnicodeInput() {
		return unicodeInput;
	}

	/**
	 * @param unicodeInput
	 *            the unicodeInput to set
	 */
	public void setUnicodeInput(final boolean unicodeInput) {
		this.unicodeInput = unicodeInput;
	}

	/**
	 * @return the userCharStream
	 */
	public boolean isUserCharStream() {
		return userCharStream;
	}

	/**
	 * @param userCharStream
	 *            the userCharStream to set
	 */
	public void setUserCharStream(final boolean userCharStream) {
		this.userCharStream = userCharStream;
	}

	/**
	 * @return the userTokenManager
	 */
	public boolean isUserTokenManager() {
		return userTokenManager;
	}

	/**
	 * @param userTokenManager
	 *            the userTokenManager to set
	 */
	public void setUserTokenManager(final boolean userTokenManager) {
		this.userTokenManager = userTokenManager;
	}

	/**
	 * Metodo para obtener las propiedades de compilacion de JavaCC <b>Solo
	 * las que no tienen el valor por defecto. </b>
	 * 
	 * @return ArrayList<String> Con las propiedades no por defefecto...
	 */
	public ArrayList<String> getPropiedadesCompilacion() {
		// Each flag is emitted only when it differs from the value set by the defaults
		// constructor, so changing a default there also requires changing the matching condition
		// here. Example: with defaults, only buildParser=false yields "-BUILD_PARSER=false".
		final ArrayList<String> lpropiedades = new ArrayList<String>();
		if (userTokenManager) {
			lpropiedades.add("-USER_TOKEN_MANAGER=" + userTokenManager);
		}
		if (userCharStream) {
			lpropiedades.add("-USER_CHAR_STREAM=" + userCharStream);
		}
		if (!buildParser) {
			lpropiedades.add("-BUILD_PARSER=" + buildParser);
		}
		if (!buildTokenManager) {
			lpropiedades.add("-BUILD_TOKEN_MANAGER=" + buildTokenManager);
		}
		if (tokenManagerUsesParser) {
			lpropiedades.add("-TOKEN_MANAGER_USES_PARSER="
					+ tokenManagerUsesParser);
		}
		if (!sanityCheck) {
			lpropiedades.add("-SANITY_CHECK=" + sanityCheck);
		}
		if (forceLaCheck) {
			lpropiedades.add("-FORCE_LA_CHECK=" + forceLaCheck);
		}
		if (cacheTokens) {
			lpropiedades.add("-CACHE_TOKENS=" + cacheTokens);
		}
		if (!keepLineColumn) {
			lpropiedades.add("-KEEP_LINE_COLUMN=" + keepLineColumn);
		}
		// unicodeInput is read and written through isUnicodeInput and setUnicodeInput, the names
		// XMLDecoder looks for when it reads compilacion.xml back.
		if (unicodeInput) {
			lpropiedades.add("-UNICODE_INPUT=" + unicodeInput);
		}
		// STATIC is on by default, so only the false case is emitted.
		if (!ibstatic) {
			lpropiedades.add("-STATIC=" + ibstatic);
		}
		if (debugParser) {
			lpropiedades.add("-DEBUG_PARSER=" + debugParser);
		}
		if (debugLookahead) {
			lpropiedades.add("-DEBUG_LOOKAHEAD=" + debugLookahead);
		}
		if (debugTokenManager) {
			lpropiedades.add("-DEBUG_TOKEN_MANAGER=" + debugTokenManager);
		}
		if (!optimizeTokenManager) {
			lpropiedades.add("-OPTIMIZE_TOKEN_MANAGER=" + optimizeTokenManager);
		}
		if (!errorReporting) {
			lpropiedades.add("-ERROR_REPORTING=" + errorReporting);
		}
		if (javaUnicodeEscape) {
			lpropiedades.add("-JAVA_UNICODE_ESCAPE=" + javaUnicodeEscape);
		}
		if (ignoreCase) {
			lpropiedades.add("-IGNORE_CASE=" + ignoreCase);
		}
		if (commonTokenAction) {
			lpropiedades.add("-COMMON_TOKEN_ACTION=" + commonTokenAction);
		}
		// LOOKAHEAD and the two ambiguity checks use ':' instead of '=' and are emitted only when
		// they differ from 1, 2 and 1, the same values the defaults constructor sets.
		if (lookahed != 1) {
			lpropiedades.add("-LOOKAHEAD:" + lookahed);
		}
		if (choiceAmbiguityCheck != 2) {
			lpropiedades.add("-CHOICE_AMBIGUITY_CHECK:" + choiceAmbiguityCheck);
		}
		if (otherAmbiguityCheck != 1) {
			lpropiedades.add("-OTHER_AMBIGUITY_CHECK:" + otherAmbiguityCheck);
		}
		return lpropiedades;
	}
}
