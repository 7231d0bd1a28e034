/*
 * Puts a small overlay icon on the bottom-right corner of workspace files whose content type marks
 * them as an entity, session or message-driven bean. decorate asks getEJBImageKey for an image
 * key, and only when it gets one does it fetch the matching descriptor from the plugin's image
 * registry. The listener and dispose methods do nothing, and isLabelProperty returns true only for
 * "contentTypeId", so only a change to that property redecorates a label.
 */
package com.bea.workshop.wls.ejb.ui;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.content.IContentDescription;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;

public class AnnotatedEJBDecorator implements ILightweightLabelDecorator {

	public void decorate(Object element, IDecoration decoration) {
		String iconKey = getEJBImageKey(element);
		if (iconKey != null) {
			ImageDescriptor descriptor = EJBProjectUIPlugin.getDefault().getImageDescriptor(iconKey);
			decoration.addOverlay(descriptor, IDecoration.BOTTOM_RIGHT);	
		}
	}

	/**
	 * Returns null for anything that is not an existing IFile whose content type id is one of the
	 * three bean ids. A CoreException while reading the content description also yields null, so
	 * the file is left undecorated instead of failing.
	 */
	private String getEJBImageKey(Object obj) {
		if (!(obj instanceof IFile)) {
			return null;
		}

		IFile file = (IFile) obj;
		try {
			if (!file.exists()) {
				return null;
			}
			IContentDescription contentDesc = file.getContentDescription();
			if(contentDesc == null){
				return null;
			}
			IContentType contentType = contentDesc.getContentType();
			if(contentType == null){
				return null;
			}
			if(contentType.getId().equals("com.bea.workshop.wls.ejb.core.entity")){
				return EJBProjectUIPlugin.ENTITY_BEAN_IMAGE_KEY;
			}
			if(contentType.getId().equals("com.bea.workshop.wls.ejb.core.session")){
				return EJBProjectUIPlugin.SESSION_BEAN_IMAGE_KEY;
			}
			if(contentType.getId().equals("com.bea.workshop.wls.ejb.core.message")){
				return EJBProjectUIPlugin.MESSAGE_BEAN_IMAGE_KEY;
			}
			return null;
		} catch (CoreException e) {
			return null;
		}

	}

	public void addListener(ILabelProviderListener listener) {
	// ignore so far
	}

	public void dispose() {
	// ignore so far

	}

	public boolean isLabelProperty(Object element, String property) {
		return "contentTypeId".equals(property); //$NON-NLS-1$
	}

	public void removeListener(ILabelProviderListener listener) {
	// ignore so far
	}

}
