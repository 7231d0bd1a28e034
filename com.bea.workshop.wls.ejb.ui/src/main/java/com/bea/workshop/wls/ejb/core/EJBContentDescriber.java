/*
 * Decides whether text is a bean source by reading the whole content into memory and searching it
 * with one regular expression. The expression is built from the annotation name given in the
 * extension's parameters. setInitializationData must run before describe, because it builds the
 * pattern. The stream form decodes bytes as UTF-8 whatever charset is declared, then hands off to
 * the reader form.
 */
package com.bea.workshop.wls.ejb.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.content.IContentDescription;
import org.eclipse.core.runtime.content.ITextContentDescriber;

/**
 * Tells a bean's Java source from other Java: the source carries the bean kind's class-level
 * annotation, whose qualified name is the describer's "annotation" parameter, either qualified or by its simple
 * name with the annotation or its package imported.
 */
public final class EJBContentDescriber implements ITextContentDescriber, IExecutableExtension {

    private Pattern _annotation;

    public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
        // data must be a Map holding an annotation entry with a qualified, dotted name, since the
        // package part is cut at the last period.
        String name = (String) ((Map<?, ?>) data).get("annotation"); //$NON-NLS-1$
        int lastPeriod = name.lastIndexOf('.');
        String simpleName = name.substring(lastPeriod + 1);
        // With name a.b.Entity, the first branch matches a line starting with @a.b.Entity. The
        // second matches an import of a.b.Entity or a.b.* followed anywhere later by a line
        // starting with @Entity. MULTILINE lets ^ match at each line start, DOTALL lets .* cross
        // lines, and \b keeps @EntityX from matching.
        _annotation = Pattern.compile("^\\s*@" + Pattern.quote(name) + "\\b" //$NON-NLS-1$ //$NON-NLS-2$
            + "|^\\s*import\\s+" + Pattern.quote(name.substring(0, lastPeriod)) //$NON-NLS-1$
            + "\\.(" + simpleName + "|\\*)\\s*;.*^\\s*@" + simpleName + "\\b", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            Pattern.MULTILINE | Pattern.DOTALL);
    }

    public int describe(Reader contents, IContentDescription description) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        for (int read; (read = contents.read(buffer)) != -1;) {
            text.append(buffer, 0, read);
        }
        return _annotation.matcher(text).find() ? VALID : INVALID;
    }

    public int describe(InputStream contents, IContentDescription description) throws IOException {
        return describe(new InputStreamReader(contents, StandardCharsets.UTF_8), description);
    }

    public QualifiedName[] getSupportedOptions() {
        return new QualifiedName[0];
    }
}
