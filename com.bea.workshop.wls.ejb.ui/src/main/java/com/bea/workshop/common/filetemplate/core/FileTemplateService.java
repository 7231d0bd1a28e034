/*
 * Looks up a template by id among the fileTemplates extensions. It wraps, in a descriptor, the
 * file the contributing bundle holds at the extension's file attribute.
 */
package com.bea.workshop.common.filetemplate.core;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Finds the file templates registered through the fileTemplates extension point.
 */
public final class FileTemplateService {

    private static final String EXTENSION_POINT = "com.bea.workshop.wls.ejb.ui.fileTemplates"; //$NON-NLS-1$

    private FileTemplateService() {
    }

    /**
     * @return the template registered under id, or <code>null</code> if there is none
     */
    public static FileTemplateDescriptor getFileTemplateDescriptorByID(String id) {
        // Every contribution is scanned on each call; the first with a matching id wins, and a new
        // descriptor is made each time.
        for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT)) {
            if (id.equals(element.getAttribute("id"))) { //$NON-NLS-1$
                return new FileTemplateDescriptor(Platform.getBundle(element.getContributor().getName())
                    .getEntry(element.getAttribute("file"))); //$NON-NLS-1$
            }
        }
        return null;
    }
}
