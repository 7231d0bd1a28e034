/*
 * Runs the two EJB decorators against a recording IDecoration and compares the overlays they add.
 * The project decorator must mark EJB projects only. The bean decorator must mark Java files
 * carrying a WebLogic EJBGen bean annotation with that bean kind's image. Each addOverlay call is
 * recorded as its argument list, so an overlay with a quadrant and one without compare
 * differently.
 */
package com.bea.workshop.wls.ejb.ui.decorators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.bea.workshop.wls.ejb.ui.AnnotatedEJBDecorator;
import com.bea.workshop.wls.ejb.ui.EJBProjectUIPlugin;
import com.bea.workshop.wls.ejb.ui.EJBTests;

class DecoratorsTest {

    /** The overlays the decorator, enabled under the id, adds to element, each as [image, quadrant or nothing]. */
    private static List<List<Object>> overlays(ILightweightLabelDecorator decorator, String id, Object element) {
        // The test first requires the decorator's id to be enabled in the workbench.
        assertTrue(PlatformUI.getWorkbench().getDecoratorManager().getEnabled(id));
        List<List<Object>> overlays = new ArrayList<List<Object>>();
        // A dynamic proxy stands in for IDecoration; it records only addOverlay calls and ignores
        // every other call, returning null.
        IDecoration decoration = (IDecoration) Proxy.newProxyInstance(IDecoration.class.getClassLoader(),
            new Class<?>[] { IDecoration.class }, (proxy, method, args) -> {
                if (method.getName().equals("addOverlay")) {
                    overlays.add(Arrays.asList(args));
                }
                return null;
            });
        decorator.decorate(element, decoration);
        return overlays;
    }

    private static Object overlay(String key) {
        // Expected overlays are the descriptors the plugin registry returns for each key, so the
        // decorator's overlay must equal that registered descriptor.
        return EJBProjectUIPlugin.getDefault().getImageDescriptor(key);
    }

    @Test
    void projectOverlayOnEJBProjectsOnly() throws Exception {
        String id = "com.bea.workshop.wls.ejb.ui.decorators.EJBProjectDecorator";
        ILightweightLabelDecorator decorator = new EJBProjectDecorator();
        IProject ejb = EJBTests.ejbProject("decorated");
        // One record with a single argument means addOverlay was called without a quadrant.
        assertEquals(List.of(List.of(overlay(EJBProjectUIPlugin.PROJECT_LABEL_DECORATOR_KEY))), overlays(decorator, id, ejb));
        IProject plain = ejb.getWorkspace().getRoot().getProject("undecorated");
        plain.create(null);
        plain.open(null);
        assertEquals(List.of(), overlays(decorator, id, plain));
    }

    @Test
    void beanOverlayOnBeanSourcesOnly() throws Exception {
        String id = "com.bea.workshop.wls.ejb.ui.AnnotatedEJBDecorator";
        ILightweightLabelDecorator decorator = new AnnotatedEJBDecorator();
        IFolder pkg = EJBTests.packageFolder(EJBTests.ejbProject("decorated"), "beans");
        // Each row holds the source placed before the class and the expected image key, or null
        // for no overlay. The last two rows show that javax.persistence.Entity and a Javadoc tag
        // named @Session don't count.
        String[][] sources = {
            { "import weblogic.ejbgen.Session;\n@Session(ejbName = \"A\")", EJBProjectUIPlugin.SESSION_BEAN_IMAGE_KEY },
            { "@weblogic.ejbgen.Entity(ejbName = \"B\")", EJBProjectUIPlugin.ENTITY_BEAN_IMAGE_KEY },
            { "import weblogic.ejbgen.*;\n@MessageDriven(ejbName = \"C\")", EJBProjectUIPlugin.MESSAGE_BEAN_IMAGE_KEY },
            { "import javax.persistence.Entity;\n@Entity", null },
            { "/** @Session */", null } };
        for (int i = 0; i < sources.length; i++) {
            String name = "Bean" + i;
            String text = "package beans;\n" + sources[i][0] + "\npublic class " + name + " {}\n";
            pkg.getFile(name + ".java").create(text.getBytes(StandardCharsets.UTF_8), true, false, null);
            // Bean overlays go in the bottom-right quadrant, so each expected record holds two
            // arguments.
            assertEquals(sources[i][1] == null ? List.of() : List.of(List.of(overlay(sources[i][1]), IDecoration.BOTTOM_RIGHT)),
                overlays(decorator, id, pkg.getFile(name + ".java")), text);
        }
    }
}
