/*
 * Fills a template file found by URL and writes the result into a project. generate reads the
 * template as UTF-8 and replaces each ${name.property} with the value of that getter on the bean
 * stored under name in the context map. It writes the text at the output path of the first bean
 * that names a file. Any read, reflection or workspace failure becomes a
 * FileTemplateGenerationFailedException.
 */
package com.bea.workshop.common.filetemplate.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * A registered file template: text in which <code>${name.property}</code> is replaced by the
 * property of the bean stored under name in the generation context.
 */
public class FileTemplateDescriptor {

    /**
     * Both parts are word characters only. ${bean.className} matches with group 1 "bean" and group
     * 2 "className", while ${a.b.c} and ${x} stay as they are.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{(\\w+)\\.(\\w+)\\}"); //$NON-NLS-1$

    private final URL _template;

    FileTemplateDescriptor(URL template) {
        _template = template;
    }

    /**
     * Fills the template from the beans in context and writes it into the project, at the output path
     * and file name of the first bean that names one.
     * 
     * @param overwrite whether an existing file is replaced; if false, an existing file fails
     */
    public void generate(IProject project, Map<String, IFileTemplateBean> context, boolean overwrite)
        throws InterruptedException, FileTemplateGenerationFailedException {
        try {
            String text;
            try (InputStream in = _template.openStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Matcher matcher = PLACEHOLDER.matcher(text);
            StringBuilder result = new StringBuilder();
            while (matcher.find()) {
                // A name missing from the context fails the whole generation through read's
                // NoSuchFieldException. A null property value is written as the text "null".
                Object value = read(context.get(matcher.group(1)), matcher.group(2));
                // quoteReplacement keeps $ and \ in values literal instead of treating them as
                // group references.
                matcher.appendReplacement(result, Matcher.quoteReplacement(String.valueOf(value)));
            }
            matcher.appendTail(result);

            // Beans are tried in the map's iteration order, so when several name a file, the map
            // decides which one is used.
            for (IFileTemplateBean bean : context.values()) {
                if (bean.getOutputFileName() != null) {
                    IFile file = project.getFile(bean.getProjectRelativeOutputPath().append(bean.getOutputFileName()));
                    // The text is encoded in the default charset of the target folder, not in
                    // UTF-8 as the template was read.
                    byte[] contents = result.toString().getBytes(file.getParent().getDefaultCharset());
                    // When the file exists and overwrite is false, create is still called, fails,
                    // and surfaces as the exception below.
                    if (file.exists() && overwrite) {
                        file.setContents(new ByteArrayInputStream(contents), true, true, null);
                    } else {
                        file.create(new ByteArrayInputStream(contents), true, null);
                    }
                    return;
                }
            }
            throw new FileTemplateGenerationFailedException("No bean names the file to generate from " + _template, null); //$NON-NLS-1$
        } catch (IOException | CoreException | ReflectiveOperationException e) {
            throw new FileTemplateGenerationFailedException("Generating from " + _template + " failed", e); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /** Calls the property's getter, getX or isX, on the bean. */
    private static Object read(IFileTemplateBean bean, String property) throws ReflectiveOperationException {
        if (bean == null) {
            throw new NoSuchFieldException(property);
        }
        // The property is never empty because the pattern needs at least one word character;
        // "className" becomes "ClassName", so getClassName is tried, then isClassName.
        String suffix = Character.toUpperCase(property.charAt(0)) + property.substring(1);
        Method getter;
        try {
            getter = bean.getClass().getMethod("get" + suffix); //$NON-NLS-1$
        } catch (NoSuchMethodException e) {
            getter = bean.getClass().getMethod("is" + suffix); //$NON-NLS-1$
        }
        return getter.invoke(bean);
    }
}
