// Stand-in for authlib's GameProfile.
package com.mojang.authlib;

import com.google.common.collect.Multimap;
import com.mojang.authlib.properties.Property;
import java.util.UUID;

public record GameProfile(UUID id, String name, Multimap<String, Property> properties) {}
